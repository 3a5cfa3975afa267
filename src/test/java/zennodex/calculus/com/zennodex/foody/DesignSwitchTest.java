package zennodex.calculus.com.zennodex.foody;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zennodex.calculus.com.zennodex.AppRunner;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.controller.SharedController.SharedKeys;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.spring.SpringActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;
import zennodex.calculus.com.zennodex.server.FoodyServer;
import zennodex.calculus.com.zennodex.service.gcm.MyGcmListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** FoodyActivity's design switch on a pushed food: Summer <-> Spring, or a reload in place. */
@RunWith(RobolectricTestRunner.class)
public class DesignSwitchTest {
    private FoodyServer server;
    private SharedController shared;

    @Before
    public void setUp() throws Exception {
        Utils.LANG = Utils.Lang.ENGLISH;
        Utils.LANDSCAPE = false;
        server = AppRunner.startServer();
        shared = new SharedController(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void summerToSpringStartsSpringAndFinishesSummer() {
        FoodyActivity summer = start(DESIGN.SUMMER_DESIGN);
        FoodyActivity next = push(summer, 2, 2);
        assertTrue(next instanceof SpringActivity);
        assertTrue(summer.isFinishing());
        assertEquals(2, next.FOOD_LİST.get(0).getFood().getId());
        assertEquals("2", shared.get(SharedKeys.LAST_DESIGN));
    }

    @Test
    public void springToSummerStartsSummerAndFinishesSpring() {
        FoodyActivity spring = start(DESIGN.SPRING_DESIGN);
        FoodyActivity next = push(spring, 1, 4);
        assertTrue(next instanceof SummerActivity);
        assertTrue(spring.isFinishing());
        assertEquals(4, next.FOOD_LİST.get(0).getFood().getId());
    }

    @Test
    public void summerReloadsForItsOwnOrAnotherDesign() {
        FoodyActivity summer = start(DESIGN.SUMMER_DESIGN);
        assertSame(summer, push(summer, 1, 2));
        assertEquals(2, summer.FOOD_LİST.get(0).getFood().getId());
        assertSame(summer, push(summer, 3, 4));
        assertEquals(4, summer.FOOD_LİST.get(0).getFood().getId());
        assertFalse(summer.isFinishing());
        assertEquals("3", shared.get(SharedKeys.LAST_DESIGN));
    }

    @Test
    public void springReloadsForItsOwnOrAnotherDesign() {
        FoodyActivity spring = start(DESIGN.SPRING_DESIGN);
        assertSame(spring, push(spring, 2, 2));
        assertEquals(2, spring.FOOD_LİST.get(0).getFood().getId());
        assertSame(spring, push(spring, 3, 4));
        assertEquals(4, spring.FOOD_LİST.get(0).getFood().getId());
        assertFalse(spring.isFinishing());
    }

    /** Starts the tablet app with this design last shown; it opens on food 1. */
    private FoodyActivity start(DESIGN design) {
        shared.save(SharedKeys.LAST_DESIGN, Integer.toString(design.getId()));
        FoodyActivity screen = (FoodyActivity) AppRunner.launch(AppType.DIGY_FOODY);
        assertEquals(1, screen.FOOD_LİST.get(0).getFood().getId());
        return screen;
    }

    /** Pushes a food in a design to the tablet, as the server's send does; returns the newest screen. */
    private static FoodyActivity push(FoodyActivity screen, int design, int food) {
        Intent message = new Intent().putExtra("message",
                "{\"msgType\":1,\"msg\":{\"foodId\":" + food + ",\"design\":" + design + "}}");
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        return (FoodyActivity) AppRunner.settle(screen);
    }
}
