/*
 * Keeps one Volley RequestQueue for the whole process: the first getInstance call builds it, and
 * every later call returns the same holder, so requests from any screen go through one queue.
 */
package zennodex.calculus.com.zennodex.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's single Volley request queue.
 */
public class VolleyInstance {
    private static VolleyInstance instance;
    private RequestQueue requestQueue;

    private VolleyInstance(Context context) {
        // The application context lets the queue outlive whatever Activity was passed in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyInstance getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyInstance(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
