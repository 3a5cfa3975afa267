/*
 * Registers this device's instance ID token with the server on IntentService's worker thread.
 * onHandleIntent builds the shared-preference and service helpers, gets the token, and passes it
 * with the stored tablet to sendRegistrationToServer, which calls FoodyImp.registerTablet. It then
 * sets SENT_TOKEN_TO_SERVER in the default preferences and broadcasts REGISTRATION_COMPLETE
 * locally. Both steps run as soon as the call returns and do not wait for either listener, which
 * only log.
 */
package zennodex.calculus.com.zennodex.service.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.iid.InstanceID;

import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.service.IFoodyService;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

import java.io.IOException;

import org.json.JSONObject;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};
    /**
     * Action of the local broadcast sent at the end of each onHandleIntent.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Key in the default shared preferences, set to true after each registration call.
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private IFoodyService foodyService;
    private SharedController sharedController;

    /**
     * IntentService uses TAG as the name of its worker thread.
     */
    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both helpers are rebuilt for every intent and must be set before
        // sendRegistrationToServer runs, because it reads both fields.
        sharedController = new SharedController(this);
        foodyService = new FoodyImp(this);
        sendRegistrationToServer(InstanceID.getInstance(this).getToken());
        // The flag is set as soon as the request has been handed over, so it does not record
        // whether the server accepted the token.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(REGISTRATION_COMPLETE));
    }


    /**
     * Sends the registration token of the stored tablet to the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // registerTablet writes the token onto this object before anything else, so a tablet must
        // already be stored under TABLET.
        TabletModel tablet = (TabletModel) sharedController.get(SharedController.SharedKeys.TABLET, TabletModel.class);
        // Neither listener changes any state or retries; success and failure only write a log
        // entry.
        foodyService.registerTablet(tablet, token, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("TOKEN MYSERVER SUC", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("TOKEN MYSERVER EROR", "eROOR");
            }
        });
    }

    private void subscribeTopics(String token) throws IOException {

    }
}
