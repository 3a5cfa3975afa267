package zennodex.calculus.com.zennodex.service.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Relays a pushed message's "message" text as the "GCMFILTER" broadcast, which FoodyActivity
 * reads in reciveMesage.
 */
public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Intent intent = new Intent("GCMFILTER");
        intent.putExtra("message", data.getString("message"));
        sendBroadcast(intent);
    }
}
