package zennodex.calculus.com.zennodex.foody;

import android.os.Looper;
import android.view.ViewGroup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import android.support.v4.content.LocalBroadcastManager;
import java.time.Duration;
import zennodex.calculus.com.zennodex.AppRunner;
import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;
import zennodex.calculus.com.zennodex.server.FoodyServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchH16Test {
    FoodyServer server;
    @Before public void setUp() throws Exception { server = AppRunner.startServer();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Utils.TABLET_SIZE = Utils.TabletInch.TABLET; Utils.LANDSCAPE = false; }
    @After public void tearDown() { server.stop(); }

    @Test public void stopAfterTap() {
        AppRunner.launch(AppType.DIGY_FOODY);
        ActivityController<SummerActivity> c = Robolectric.buildActivity(SummerActivity.class).setup();
        SummerActivity s = (SummerActivity) AppRunner.settle(c.get());
        ((ViewGroup) s.findViewById(R.id.headLayout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("BACKSTACK " + s.getSupportFragmentManager().getBackStackEntryCount());
        c.pause().stop();
        try { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); System.out.println("NO CRASH"); }
        catch (Throwable t) { System.out.println("CRASH " + t); }
        c.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TEXT " + AppRunner.texts(s.findViewById(R.id.dyanmicContent)));
    }

    @Test public void pushWhileStopped() {
        AppRunner.launch(AppType.DIGY_FOODY);
        ActivityController<SummerActivity> c = Robolectric.buildActivity(SummerActivity.class).setup();
        SummerActivity s = (SummerActivity) AppRunner.settle(c.get());
        c.pause().stop();
        android.content.Intent intent = new android.content.Intent().putExtra("message", "{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":1}}");
        Robolectric.buildService(zennodex.calculus.com.zennodex.service.gcm.MyGcmListenerService.class, intent).create().startCommand(0, 1);
        AppRunner.settle(s);
        c.start().resume();
        AppRunner.settle(s);
        System.out.println("PUSHTEXT " + AppRunner.texts(s.findViewById(R.id.baseLayout)).replace('\n','|'));
    }
}
