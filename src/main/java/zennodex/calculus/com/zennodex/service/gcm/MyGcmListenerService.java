package zennodex.calculus.com.zennodex.service.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Relays a pushed message's "message" text as the "GCMFILTER" broadcast inside the app, which
 * FoodyActivity reads in reciveMesage.
 */
public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Intent intent = new Intent("GCMFILTER");
        intent.putExtra("message", data.getString("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
