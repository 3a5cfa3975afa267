/*
 * Asynchronous service contract built on Volley callbacks: each method returns void and reports
 * either through a success Listener or an ErrorListener. Calls that yield collections take a
 * JSONArray listener, and the rest take a JSONObject one.
 */
package zennodex.calculus.com.zennodex.service;

import com.android.volley.Response;

import zennodex.calculus.com.zennodex.model.ResponseModel;
import zennodex.calculus.com.zennodex.model.ScheduleModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.UserModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IFoodyService {
    void login(UserModel userModel, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void getOpenRestaurants(int companyId, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener);

    void wakeRest(int restId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void sleepRest(int restId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * These wildcards accept a list of any ResponseModel subtype; TabletModel is one, so a
     * List<TabletModel> fits wakeTablets and sleepTablets.
     */
    void wakeBuffets(List<? extends ResponseModel> buffets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void sleepBuffets(List<? extends ResponseModel> buffets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void registerTablet(TabletModel tablet, String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void wakeTablets(List<? extends ResponseModel> tablets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void sleepTablets(List<? extends ResponseModel> tablets, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * Overload that sends one food, given by id and design number, to one tablet and is answered
     * with a single JSONObject.
     */
    void sendFood(int foodId, int design, TabletModel tablet, Response.Listener<JSONObject> listener,
                  Response.ErrorListener errorListener);

    void getFoods(TabletModel tablet, int foodId, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener);

    void getFullFood(int foodId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void getRestFoods(int restId, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener);

    void scheduleList(int restId, String lang, int mealTime, int week, int day, Response.Listener<JSONArray> listener,
                      Response.ErrorListener errorListener);

    void foodDetails(int id, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener);

    /**
     * Batch overload that sends a list of food and tablet pairs and gets a JSONArray back, unlike
     * the single sendFood above.
     */
    void sendFood(List<ScheduleModel> schedules, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener);
}
