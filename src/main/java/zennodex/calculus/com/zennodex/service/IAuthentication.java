package zennodex.calculus.com.zennodex.service;

import com.android.volley.Response;

import zennodex.calculus.com.zennodex.model.TabletModel;

import org.json.JSONObject;

/**
 * Takes the same arguments as IFoodyService.registerTablet; the reply reaches the caller as a raw
 * JSONObject.
 */
public interface IAuthentication {
    /**
     * 认证
     * @param tablet
     * @param apiKey
     * @param listener
     * @param errorListener
     */
    void authentication(TabletModel tablet, String apiKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
