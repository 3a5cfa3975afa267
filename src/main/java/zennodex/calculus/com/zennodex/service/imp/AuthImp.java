/*
 * Sends the authentication request. authentication turns the tablet's @Expose fields into JSON
 * with Gson and builds a JSON-object request to the AUTH path under the base URL read in the
 * constructor. The request carries the caller's API key and an English Accept-Language header, and
 * it goes on the shared Volley queue. The server's answer reaches the caller's callback. An
 * exception raised while building or queueing the request reaches errorCallback as a VolleyError
 * instead.
 */
package zennodex.calculus.com.zennodex.service.imp;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.core.VolleyInstance;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.service.IAuthentication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthImp implements IAuthentication {
    private Context context;
    /**
     * Filled once in the constructor from the ApiBaseUrl_foody string resource, and used as the
     * prefix of the request URL.
     */
    private String BASE_URL = "";

    public AuthImp(Context context) {
        this.context = context;
        this.BASE_URL = context.getResources().getString(R.string.ApiBaseUrl_foody);
    }


    @Override
    public void authentication(TabletModel tablet, final String apiKey, Response.Listener<JSONObject> callback, Response.ErrorListener errorCallback) {
        String url = BASE_URL + Utils.WEB_SERVICE.AUTH.getPath();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Only fields marked @Expose are written into the request body.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonBuilder.create();

        // With a null tablet the body stays empty, new JSONObject("") throws, and the catch below
        // hands it to errorCallback, so no request is queued.
        String jsonBody = "";
        if (tablet != null) {
            jsonBody = gson.toJson(tablet);
        }
        try {
            JsonObjectRequest request = new JsonObjectRequest(Utils.WEB_SERVICE.AUTH.getRequestMethods(), url, new JSONObject(jsonBody), callback, errorCallback) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // apiKey is final so the anonymous request can capture it; Volley reads these
                    // headers when it performs the request.
                    headers.put("Calculus-Api-Key", apiKey);
                    // The language is fixed to English here, whereas the FoodyImp calls take
                    // theirs from Utils.LANG.
                    headers.put("Accept-Language", "en");
                    return headers;
                }
            };
            // DefaultRetryPolicy takes a timeout in milliseconds, a maximum retry count and a
            // backoff multiplier: 3000 * 50 = 150000 ms (150 s), one retry, and a multiplier of 1.
            request.setRetryPolicy(new DefaultRetryPolicy(3000 * 50, 1, 1f));
            VolleyInstance.getInstance(context).addToRequestQueue(request);
        } catch (Exception ex) {
            // Wrapping the cause in a VolleyError keeps errorCallback as the only failure path the
            // caller has to handle.
            errorCallback.onErrorResponse(new VolleyError(ex));
        }
    }
}
