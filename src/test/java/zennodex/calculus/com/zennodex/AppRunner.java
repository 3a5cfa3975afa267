package zennodex.calculus.com.zennodex;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.atomic.AtomicInteger;

import zennodex.calculus.com.zennodex.authentication.AuthenticationActivity;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.core.VolleyInstance;
import zennodex.calculus.com.zennodex.server.FoodyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, as a device does it: starts the server stand-in, launches
 * the launcher activity of a variant, runs the main looper until the network answers have
 * arrived, and starts each activity and service the app asks for.
 */
public final class AppRunner {
    private static final AtomicInteger pending = new AtomicInteger();
    private static RequestQueue watched;
    private static FoodyServer server;

    private AppRunner() {
    }

    /** Starts the server stand-in on the port that R.string.ApiBaseUrl_foody names, with fresh data. */
    public static FoodyServer startServer() throws Exception {
        if (server != null)
            server.stop();
        server = FoodyServer.start(8089);
        watch();
        return server;
    }

    /** Sets the variant, as the code's own switch, and starts the launcher activity. */
    public static Activity launch(AppType app) {
        Utils.APP = app;
        return settle(Robolectric.buildActivity(AuthenticationActivity.class).setup().get());
    }

    /**
     * Runs the main looper until no request is under way, starting what the app asked for on the
     * way; returns the newest activity.
     */
    public static Activity settle(Activity current) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            Intent service = app.getNextStartedService();
            if (next != null) {
                current = Robolectric.buildActivity(activityClass(next), next).setup().get();
            } else if (service != null) {
                startService(service);
            } else if (pending.get() <= 0) {
                break;
            } else {
                sleep();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** The texts of the visible, non-empty text views under view, one a line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends IntentService> c = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(c, intent).create().handleIntent();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Counts the app's requests from queued to finished (the answer or error delivered). */
    private static void watch() {
        RequestQueue queue = VolleyInstance.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        if (queue == watched)
            return;
        watched = queue;
        queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                    pending.incrementAndGet();
                else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED)
                    pending.decrementAndGet();
            }
        });
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
