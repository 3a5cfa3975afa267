/*
 * Builds and queues the Volley HTTP requests behind IFoodyService: foods, restaurants, login,
 * schedules, tablet registration, and the sleep and wake commands for tablets, buffets and
 * restaurants. The constructor reads two base URLs from string resources. BASE_URL_GOOGLE serves
 * the v2 sendFood and every sleep or wake command, and BASE_URL serves the rest, with paths taken
 * from Utils.WEB_SERVICE. Request bodies are written with Gson, parsed again into org.json
 * objects, and left null if that parsing fails. Every request gets the same timeout and retry
 * policy, and each passes the server's answer straight to the caller's listeners.
 */
package zennodex.calculus.com.zennodex.service.imp;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.LoginController;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.core.VolleyInstance;
import zennodex.calculus.com.zennodex.model.ResponseModel;
import zennodex.calculus.com.zennodex.model.ScheduleModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.UserModel;
import zennodex.calculus.com.zennodex.service.IFoodyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodyImp implements IFoodyService {

    private Context context;
    /**
     * Read from ApiBaseUrl_foody; it is the prefix for the food, restaurant, login, schedule, list
     * sendFood and tablet-registration URLs.
     */
    private String BASE_URL = "";
    /**
     * Read from ApiBaseUrl_foody_v2; it is the prefix for the v2 sendFood and for all six sleep
     * and wake commands.
     */
    private String BASE_URL_GOOGLE = "";
    /**
     * Both sendFood variants read the admin's selected design from this to build their URL.
     */
    private SharedController sharedController;


    public FoodyImp(Context context) {
        this.context = context;
        this.BASE_URL = context.getResources().getString(R.string.ApiBaseUrl_foody);
        this.BASE_URL_GOOGLE = context.getResources().getString(R.string.ApiBaseUrl_foody_v2);
        this.sharedController = new SharedController(this.context);
    }

    @Override
    public void getFoods(TabletModel tablet, int foodId, Response.Listener<JSONArray> callback, Response.ErrorListener errorCallback) {
        // URL shape is path/foodId/companyId; food 12 and company 7 give "<path>/12/7". tablet must
        // be non-null.
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY.getPath() + "/" + foodId + "/" + tablet.getCompanyId();
        JsonArrayRequest request = new JsonArrayRequest(Utils.WEB_SERVICE.FOODY.getRequestMethods(), url, null, callback, errorCallback) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // This call authenticates with the API key of AppType.DIGY_FOODY, not with a
                // session user token.
                headers.put("Calculus-Api-Key", AppType.DIGY_FOODY.getApiKey());
                return headers;
            }
        };
        // 3000 * 50 = 150000 ms timeout, one retry and a backoff multiplier of 1; every request in
        // this class uses this same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        // Tagging with the FOODY path lets these requests be cancelled as a group through the
        // Volley queue's cancel-by-tag call.
        request.setTag(Utils.WEB_SERVICE.FOODY.getPath());
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void getOpenRestaurants(int companyId, Response.Listener<JSONArray> callback, Response.ErrorListener errorCallback) {
        // companyId is appended with no separator, so company 7 gives "<path>7".
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_REST.getPath() + companyId;
        // This constructor form is a GET with no body and no custom headers.
        JsonArrayRequest request = new JsonArrayRequest(url, callback, errorCallback);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void login(final UserModel user, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_LOGIN.getPath();
        // Unlike the other bodies here, this Gson writes every field of the user, including null
        // ones, not only @Expose fields.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonBody = "";
        if (user != null) {
            jsonBody = gson.toJson(user);
        }
        JSONObject jsonObject = null;
        try {
            // A null user leaves the string empty, so jsonObject stays null and the request is
            // sent without a body; a parse error has the same result.
            if (jsonBody != null && !jsonBody.equals(""))
                jsonObject = new JSONObject(jsonBody);
        } catch (Exception ex) {
        }
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY.getRequestMethods(), url, jsonObject, callback, errorCallback);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }


    @Override
    public void getRestFoods(int restId, Response.Listener<JSONArray> callback, Response.ErrorListener errorCallback) {
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_REST_ALL_FOOD.getPath() + restId;
        JsonArrayRequest request = new JsonArrayRequest(url, callback, errorCallback) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Volley calls getHeaders when it performs the request, so the language is
                // whatever Utils.LANG holds at that moment.
                headers.put("Accept-Language", Utils.LANG.getLang());
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void getFullFood(int foodId, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_FULL_FOOD + foodId;
        // A GET with no body and no custom headers; the server's single JSON object goes to
        // callback.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, callback, errorCallback);

        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);

    }

    @Override
    public void sendFood(
            List<ScheduleModel> scheduleModels, Response.Listener<JSONArray> callback
            , Response.ErrorListener errorCallback) {
        // The selected design is read from shared preferences for each call, so a stored design of
        // 4 gives "<path>schedule/4".
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_SEND_FOOD.getPath() + "schedule/" + sharedController.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        String jsonBody = "";
        if (scheduleModels != null) {
            // Each ScheduleModel contributes only its @Expose fields, and the list becomes a JSON
            // array.
            jsonBody = gson.toJson(scheduleModels);
        }
        JSONArray jsonArray = null;
        try {
            // Gson's text is parsed again into an org.json JSONArray because the Volley request
            // takes org.json bodies; if parsing fails, the request goes out with no body.
            if (jsonBody != null && !jsonBody.equals(""))
                jsonArray = new JSONArray(jsonBody);
        } catch (Exception ex) {
        }
        JsonArrayRequest request = new JsonArrayRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, jsonArray, callback, errorCallback);

        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);

    }

    @Override
    public void sendFood(final int foodId, int design, TabletModel tabletModel, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Food 12, tablet id 3 and a stored design of 4 give "<path>?f=12&t=3&d=4" under
        // BASE_URL_GOOGLE.
        String url = BASE_URL_GOOGLE + Utils.WEB_SERVICE.FOODY_SEND_FOOD_V2.getPath() + "?f=" + foodId + "&t=" + tabletModel.getId() + "&d=" + sharedController.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        String jsonBody = "";
        if (tabletModel != null) {
            jsonBody = gson.toJson(tabletModel);
        }
        // The session user is looked up only for its token; any exception leaves it null, and then
        // no Authorization header is sent.
        UserModel userModel = null;
        try {
            SharedController sharedController = new SharedController(context);
            userModel = new LoginController(context).getSessionUser(sharedController);
        } catch (Exception ex) {
        }

        JSONObject jsonObject = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonObject = new JSONObject(jsonBody);
        } catch (Exception ex) {
        }

        // Copied into a final local so that the anonymous request below can read it when Volley
        // asks for headers.
        final UserModel finalUserModel = userModel;
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD_V2.getRequestMethods(), url, jsonObject, listener, errorListener) {
            @Override
            // Sends the session user's token in the Authorization header
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Language", Utils.LANG.getLang());
                if (finalUserModel != null) {
                    headers.put("Authorization", finalUserModel.getToken());
                }
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void registerTablet(TabletModel tabletModel, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_REGISTER_TABLET.getPath();
        // tabletModel must be non-null because the token is set on it first; the token then goes
        // into the body together with the tablet's other exposed fields.
        tabletModel.setGcmRegId(token);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        String jsonBody = "";
        if (tabletModel != null) {
            jsonBody = gson.toJson(tabletModel);
        }
        JSONObject jsonObject = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonObject = new JSONObject(jsonBody);
        } catch (Exception ex) {
        }
        // The reply is a JSON object, which the caller's listener receives unchanged.
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, jsonObject, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void sleepTablets(List<? extends ResponseModel> tablets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The command travels as the c query value; wakeTablets uses the same endpoint with
        // c=FOODY_WAKE.
        String url = BASE_URL_GOOGLE + "foody/gcm/temp?c=FOODY_SLEEP";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        // Only the ids are sent, so tablets with ids 3 and 5 give the body [3,5].
        List<Integer> tabletIds = new ArrayList<>();
        for (ResponseModel r : tablets) {
            tabletIds.add(r.getId());
        }
        String jsonBody = "";
        if (tablets != null) {
            jsonBody = gson.toJson(tabletIds);
        }
        JSONArray jsonArray = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonArray = new JSONArray(jsonBody);
        } catch (Exception ex) {
        }
        // The body is the ids array, and the server's answer goes to the caller's listener and
        // errorListener.
        final JSONArray body = jsonArray;
        JsonObjectRequest request = new
                JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, null, listener, errorListener) {
            @Override
            public byte[] getBody() {
                // The array text is turned into bytes on every getBody call; a null body sends
                // nothing.
                return body == null ? null : body.toString().getBytes();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void wakeTablets(List<? extends ResponseModel> tablets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Differs from sleepTablets only in the c value, which here is FOODY_WAKE.
        String url = BASE_URL_GOOGLE + "foody/gcm/temp?c=FOODY_WAKE";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        List<Integer> tabletIds = new ArrayList<>();
        // Each tablet is reduced to its id, as in sleepTablets.
        for (ResponseModel r : tablets) {
            tabletIds.add(r.getId());
        }
        String jsonBody = "";
        if (tablets != null) {
            jsonBody = gson.toJson(tabletIds);
        }
        JSONArray jsonArray = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonArray = new JSONArray(jsonBody);
        } catch (Exception ex) {
        }
        // As in sleepTablets, the ids array is the body and the caller's listeners get the answer.
        final JSONArray body = jsonArray;
        JsonObjectRequest request = new
                JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, null, listener, errorListener) {
            @Override
            public byte[] getBody() {
                return body == null ? null : body.toString().getBytes();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void wakeBuffets(List<? extends ResponseModel> buffets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Buffet commands go to BASE_URL_GOOGLE under the "df/" prefix and, like the tablet
        // commands, pass the caller's listeners through.
        String url = BASE_URL_GOOGLE + "df/" + Utils.WEB_SERVICE.FOODY_BUFFETS_WAKE.getPath();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        String jsonBody = "";
        if (buffets != null) {
            // Whole buffet models are sent, limited to @Expose fields, whereas the tablet commands
            // send only ids.
            jsonBody = gson.toJson(buffets);
        }
        JSONObject jsonObject = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonObject = new JSONObject().put("buffets", new JSONArray(jsonBody));
        } catch (Exception ex) {
        }
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, jsonObject, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void sleepBuffets(List<? extends ResponseModel> buffets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Mirrors wakeBuffets except for the FOODY_BUFFETS_SLEEP path.
        String url = BASE_URL_GOOGLE + "df/" + Utils.WEB_SERVICE.FOODY_BUFFETS_SLEEP.getPath();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();
        String jsonBody = "";
        if (buffets != null) {
            // Serialised and wrapped under "buffets" exactly as in wakeBuffets.
            jsonBody = gson.toJson(buffets);
        }
        JSONObject jsonObject = null;
        try {
            if (jsonBody != null && !jsonBody.equals(""))
                jsonObject = new JSONObject().put("buffets", new JSONArray(jsonBody));
        } catch (Exception ex) {
        }
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, jsonObject, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void sleepRest(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The restaurant id is appended with no separator, so id 5 gives "df/<path>5"; the request
        // has no body.
        String url = BASE_URL_GOOGLE + "df/" + Utils.WEB_SERVICE.FOODY_REST_SLEEP.getPath() + id;
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void wakeRest(int id, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Mirrors sleepRest except for the FOODY_REST_WAKE path.
        String url = BASE_URL_GOOGLE + "df/" + Utils.WEB_SERVICE.FOODY_REST_WAKE.getPath() + id;
        JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);
    }

    @Override
    public void foodDetails(int id, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Food id 9 gives "<path>9" under BASE_URL; the server's reply is a JSON array.
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_FOOD_W_CATS.getPath() + id;
        JsonArrayRequest request = new JsonArrayRequest(url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The language comes from Utils.LANG at send time, as in getRestFoods.
                headers.put("Accept-Language", Utils.LANG.getLang());
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));

        VolleyInstance.getInstance(context).addToRequestQueue(request);

    }

    @Override
    public void scheduleList(int restId, String lang, int mealTime, int week, int day, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // URL shape is path + restId/mealTime/week/day; 5, 1, 3 and 7 give "<path>5/1/3/7".
        String url = BASE_URL + Utils.WEB_SERVICE.FOODY_SCHEDULE.getPath() + restId + "/" + mealTime + "/" + week + "/" + day;
        // The request has no body, and the schedule entries come back to the listener as a
        // JSONArray.
        JsonArrayRequest request = new JsonArrayRequest(Utils.WEB_SERVICE.FOODY_SEND_FOOD.getRequestMethods(), url, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Language", Utils.LANG.getLang());
                // The header value is read from Utils.LANG when Volley performs the request.
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
        VolleyInstance.getInstance(context).addToRequestQueue(request);

    }
}
