/*
 * Each test starts FoodyServer with fresh data, launches the tablet app through AppRunner from
 * AuthenticationActivity onward, and checks screens, stored values, toasts and dialogs. Pushed
 * commands go through push, which starts MyGcmListenerService with a JSON message.
 * AppRunner.settle then runs the main looper and starts whatever activity or service the app asked
 * for. Static state (the in-app broadcast manager, tablet size and landscape flag) is reset in
 * setUp, since it would otherwise carry from one test into the next.
 */
package zennodex.calculus.com.zennodex.foody;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.iid.InstanceID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zennodex.calculus.com.zennodex.AppRunner;
import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.NutritionChartComponent;
import zennodex.calculus.com.zennodex.component.NutritionModuleComponent;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.controller.SharedController.SharedKeys;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.spring.SpringActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerMobile;
import zennodex.calculus.com.zennodex.foody.summer.SummerTablet;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;
import zennodex.calculus.com.zennodex.server.FoodyServer;
import zennodex.calculus.com.zennodex.service.gcm.DAR;
import zennodex.calculus.com.zennodex.service.gcm.MyGcmListenerService;
import zennodex.calculus.com.zennodex.service.gcm.RegistrationIntentService;
import zennodex.calculus.com.zennodex.service.imp.AuthImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zennodex.calculus.com.zennodex.AppRunner.texts;

/**
 * The tablet app's jobs, started where the tablet, its user or its push service starts them,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabletJobsTest {
    /**
     * The latest toast expected when the server has no tablet for the device's MAC address.
     */
    private static final String REFUSED = "Yemek İndirilemedi - İnterti ve Tablet Kaydını Kontrol Edin";
    /**
     * Started with fresh data before each test and stopped after it, so foods and registrations
     * never carry over.
     */
    private FoodyServer server;
    /**
     * The Robolectric application; its shadow hands out the activities and services the app
     * started.
     */
    private Application app;
    /**
     * Reads and presets the same stored values the app uses, such as the last design and the
     * checked food.
     */
    private SharedController shared;

    @Before
    public void setUp() throws Exception {
        // This also hooks AppRunner's request counting onto the shared Volley queue, which settle
        // needs to tell when the answers have arrived.
        server = AppRunner.startServer();
        // A fresh process per test: no receiver of an earlier test's screens stays registered in-app.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        app = RuntimeEnvironment.getApplication();
        shared = new SharedController(app);
        // Utils.LANG is set by GeneralApplication as each test's application starts.
        Utils.TABLET_SIZE = Utils.TabletInch.TABLET;
        Utils.LANDSCAPE = false;
    }

    @After
    public void tearDown() {
        // Stopped after each test; the next setUp starts a new one with fresh data.
        server.stop();
    }

    @Test
    public void startAuthenticatesTheTabletAndOpensTheLastDesign() {
        // With nothing preset, the app ends on design 1, SummerActivity, and stores that design as
        // the last one.
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        assertTrue(screen instanceof SummerActivity);
        assertEquals("1", shared.get(SharedKeys.LAST_DESIGN));
        // The authenticated tablet is stored and read back as a TabletModel: its text is "Tablet
        // 1" and it belongs to company 1.
        TabletModel tablet = (TabletModel) shared.get(SharedKeys.TABLET, TabletModel.class);
        assertEquals("Tablet 1", tablet.toString());
        assertEquals(1, tablet.getCompanyId());
        // texts collects only visible views, so the soup's name must be shown on screen, not just
        // loaded.
        assertTrue(texts(screen.findViewById(R.id.baseLayout)).contains("Lentil Soup"));
    }

    @Test
    public void unknownMacGetsNoFoodsAndTheRegistrationToast() {
        // The device now reports this MAC address, for which the server has no tablet.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:00:00:00:00:99");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        // No food came back, so no design view is added to the base layout.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.baseLayout)).getChildCount());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        // Whatever dialog was shown last is no longer showing after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void springShowsLanguagesChartTableAllergensAndInfoInTheTappedLanguage() {
        // start presets the spring design's id, and the app opens SpringActivity on food 1.
        Activity screen = start(DESIGN.SPRING_DESIGN);
        assertTrue(screen instanceof SpringActivity);
        RecyclerView langs = screen.findViewById(R.id.foodList);
        // There is one row for each language version of food 1, six in all.
        assertEquals(6, langs.getAdapter().getItemCount());
        // The trailing newline makes the check match a text view whose text ends with the name.
        assertTrue(texts(langs).contains("Lentil Soup\n") && texts(langs).contains("Mercimek Çorbası"));
        // The chart and the nutrition table are each added as the first child of their container.
        assertTrue(((ViewGroup) screen.findViewById(R.id.nutChart)).getChildAt(0) instanceof NutritionChartComponent);
        ViewGroup table = screen.findViewById(R.id.nutComp);
        assertTrue(table.getChildAt(0) instanceof NutritionModuleComponent);
        assertTrue(texts(table).contains("Calorie\n") && texts(table).contains("120.0"));
        // The allergens appear in order, one text view each, with no other visible text in the
        // list.
        assertEquals("Dairy\nCelery\n", texts(screen.findViewById(R.id.allergenList)));

        // Tapping the second row, the Turkish version, opens the info dialog in that language,
        // with Turkish labels and the ingredients listed as havuç, mercimek, soğan.
        langs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog has its own window, so its texts are read from that window's decor view; the
        // assertion message prints them if the check fails.
        String info = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(info, info.contains("Mercimek Çorbası") && info.contains("Alerjenler\nSüt ürünleri, Kereviz")
                && info.contains("İçindekiler\nhavuç, mercimek, soğan"));
    }

    @Test
    public void summerTabletShowsCardsSwapsTheDynamicCardAndOpensInfo() {
        // On a tablet the summer design shows three fixed cards, a dynamic card and header buttons
        // for the remaining languages.
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        ViewGroup cards = screen.findViewById(R.id.stabilContent);
        assertEquals(3, cards.getChildCount());
        // (?s) lets . match across newlines, so this checks the card order en, tr, de, with each
        // code above its food name.
        assertTrue(texts(cards).matches("(?s)en\nLentil Soup.*tr\nMercimek Çorbası.*de\nLinsensuppe.*"));
        View dynamic = screen.findViewById(R.id.dyanmicContent);
        // The dynamic card starts on the French version.
        assertTrue(texts(dynamic).contains("Soupe de lentilles"));
        assertTrue(texts(screen.findViewById(R.id.nutrationTable)).contains("Calorie\n100/120.0"));
        ViewGroup heads = screen.findViewById(R.id.headLayout);
        // The headers offer the two languages left over, each shown as its code and then its name.
        assertEquals("es\nEspañol\nru\nРусский\n", texts(heads));

        // Tapping the second header swaps the dynamic card to Russian, replacing the French text
        // rather than adding to it.
        heads.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(dynamic).contains("Чечевичный суп"));
        assertFalse(texts(dynamic).contains("Soupe de lentilles"));

        // Each card has its own info button; the second card's button opens the Turkish info
        // dialog.
        cards.getChildAt(1).findViewById(R.id.infoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String info = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(info, info.contains("Mercimek Çorbası") && info.contains("Alerjenler\nSüt ürünleri, Kereviz"));
    }

    /**
     * Phone-sized qualifiers: the app must find that this is not a tablet from the screen itself,
     * even though setUp set TABLET_SIZE to TABLET.
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void summerOnAPhoneShowsTheMobileLayout() {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        assertFalse(Utils.isTablet());
        assertTrue(((ViewGroup) screen.findViewById(R.id.baseLayout)).getChildAt(0) instanceof SummerMobile);
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.stabilContent)).getChildCount());
        // The phone layout shows the allergens as one joined text, keeping the trailing space that
        // seperatedString leaves.
        assertEquals("Dairy, Celery ", ((TextView) screen.findViewById(R.id.allergenText)).getText().toString());
    }

    @Test
    public void foodPushStoresTheFoodAndSwitchesToItsDesign() {
        // The app starts on SummerActivity, design 1.
        Activity summer = AppRunner.launch(AppType.DIGY_FOODY);
        // msgType 1 is a food command, here food 2 in design 2.
        push("{\"msgType\":1,\"msg\":{\"foodId\":2,\"design\":2}}");
        // settle starts the SpringActivity that the push asked for and returns it.
        Activity screen = AppRunner.settle(summer);
        // The summer screen finishes instead of staying under the new one.
        assertTrue(summer.isFinishing());
        assertTrue(screen instanceof SpringActivity);
        // Both the food and the design are stored as strings, so a later start reopens them.
        assertEquals("2", shared.get(SharedKeys.CHECK_FOOD));
        assertEquals("2", shared.get(SharedKeys.LAST_DESIGN));
        assertTrue(texts(screen.findViewById(R.id.foodList)).contains("Grilled Salmon"));
    }

    @Test
    public void sleepAsksForDeviceAdminOrLocksAndWakeUnlocks() {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        // The device-admin receiver that the app names when it asks for admin rights.
        ComponentName admin = new ComponentName(screen, DAR.class);
        // msgType 3 with no active admin: instead of locking, the app asks for DAR to be made a
        // device admin.
        push("{\"msgType\":3}");
        // Taken from the shadow directly rather than through settle, so the prompt is inspected
        // without being started.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Robolectric's keyguard starts unlocked.
        KeyguardManager keyguard = (KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(keyguard.isKeyguardLocked());
        // Once DAR is an active admin, the same command locks the device and enables the keyguard
        // lock.
        shadowOf((DevicePolicyManager) screen.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        push("{\"msgType\":3}");
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        // msgType 2, wake, disables the keyguard lock again.
        push("{\"msgType\":2}");
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void unknownMessageTypeChangesNothing() {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        // Type 7 is not a known command, even with a valid food message attached.
        push("{\"msgType\":7,\"msg\":{\"foodId\":2,\"design\":2}}");
        // Nothing changes: no activity is started, the screen stays, no food is stored, the design
        // is still 1 and the lock is untouched.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertNull(shared.get(SharedKeys.CHECK_FOOD));
        assertEquals("1", shared.get(SharedKeys.LAST_DESIGN));
        KeyguardManager keyguard = (KeyguardManager) screen.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(keyguard.isKeyguardLocked());
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void registersThisInstallsTokenForTheStoredTablet() {
        // Set by the receiver; an array lets the anonymous class write to it.
        final boolean[] complete = {false};
        // Registered before launch because RegistrationIntentService runs and broadcasts during
        // the launch's settle; the reset in setUp keeps earlier tests' receivers out.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete[0] = true;
            }
        }, new IntentFilter(RegistrationIntentService.REGISTRATION_COMPLETE));
        AppRunner.launch(AppType.DIGY_FOODY);
        // The server stored this install's InstanceID token for tablet 1.
        assertEquals(InstanceID.getInstance(app).getToken(), server.gcmRegId(1));
        // The service marks the token as sent in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(RegistrationIntentService.SENT_TOKEN_TO_SERVER, false));
        assertTrue(complete[0]);
    }

    @Test
    public void rotationReloadsWithoutFoodsAndRebuildsWithFoods() {
        // Preset before launch, so the app asks for this food at start.
        shared.save(SharedKeys.CHECK_FOOD, "99"); // a food the server does not know
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        ViewGroup base = screen.findViewById(R.id.baseLayout);
        // There is nothing to show: the base layout is empty and one toast has appeared.
        assertEquals(0, base.getChildCount());
        assertEquals(1, ShadowToast.shownToastCount());
        // A copy of the current configuration, passed straight to the screen's own handler.
        Configuration turned = new Configuration(screen.getResources().getConfiguration());
        screen.onConfigurationChanged(turned);
        // The handler reloads; the food is still unknown, so a second toast appears and no view is
        // added.
        AppRunner.settle(screen);
        assertEquals(2, ShadowToast.shownToastCount());

        // Food 4 in design 1 fills the base layout on the same screen.
        push("{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":1}}");
        AppRunner.settle(screen);
        // Kept to show that the next change builds a new view rather than reusing this one.
        View before = base.getChildAt(0);
        assertFalse(Utils.isLANDSCAPE());
        // The handler sets the landscape flag that setUp cleared and rebuilds the summer tablet
        // view with the food.
        screen.onConfigurationChanged(turned);
        AppRunner.settle(screen);
        assertTrue(Utils.isLANDSCAPE());
        assertTrue(base.getChildAt(0) instanceof SummerTablet);
        assertNotSame(before, base.getChildAt(0));
        assertTrue(texts(base).contains("Shrimp Pasta"));
    }

    @Test
    @Config(qualifiers = "tr-w1280dp-h800dp-mdpi")
    public void theAppTakesTheDeviceLanguageAtStart() {
        // GeneralApplication has read the tr locale from the qualifiers before the test body runs.
        assertSame(Utils.Lang.TURKISH, Utils.LANG);
        assertEquals("yemek detayları", app.getString(R.string.food_details));
    }

    @Test
    public void backIsIgnoredAndOnlyAThreeFingerHoldOfFiveSecondsMovesTheAppBack() throws Exception {
        SummerActivity screen = (SummerActivity) AppRunner.launch(AppType.DIGY_FOODY);
        shadowOf(screen).setIsTaskRoot(false); // AuthenticationActivity stays below it
        // The back-stack size before Back, to show that Back pops no card.
        int cards = screen.getSupportFragmentManager().getBackStackEntryCount();
        // Back neither finishes the screen nor pops the fragment back stack.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(cards, screen.getSupportFragmentManager().getBackStackEntryCount());
        // A three-finger hold of about one second in real time is too short to move the task back.
        screen.dispatchTouchEvent(threeFingers(MotionEvent.ACTION_POINTER_DOWN));
        Thread.sleep(1000);
        screen.dispatchTouchEvent(threeFingers(MotionEvent.ACTION_POINTER_UP));
        assertFalse(shadowOf(screen).isTaskMovedToBack());
        // A hold of 5100 ms, just over five seconds, moves the task back.
        screen.dispatchTouchEvent(threeFingers(MotionEvent.ACTION_POINTER_DOWN));
        Thread.sleep(5100);
        screen.dispatchTouchEvent(threeFingers(MotionEvent.ACTION_POINTER_UP));
        assertTrue(shadowOf(screen).isTaskMovedToBack());
    }

    /** Three fingers on the screen as the third one goes down or the first one is lifted. */
    private static MotionEvent threeFingers(int action) {
        // Three finger pointers with ids 0 to 2, at distinct points.
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[3];
        MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[3];
        for (int i = 0; i < 3; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            places[i] = new MotionEvent.PointerCoords();
            places[i].x = 1 + i;
            places[i].y = 1;
        }
        // The pointer that changes: the third finger goes down, or the first is lifted.
        int finger = action == MotionEvent.ACTION_POINTER_DOWN ? 2 : 0;
        // The pointer index sits above ACTION_POINTER_INDEX_SHIFT: POINTER_DOWN (5) with index 2
        // gives 5 | 2 << 8 = 517, and POINTER_UP (6) with index 0 stays 6. Times, meta and button
        // states are 0, precision is 1 and the source is the touchscreen.
        return MotionEvent.obtain(0, 0, action | finger << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 3,
                fingers, places, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void designSwitchSpringToSummerStartsSummerAndFinishesSpring() {
        // The app opens food 1 in SpringActivity.
        Activity spring = start(DESIGN.SPRING_DESIGN);
        // Food 4 in design 1, the summer design.
        push("{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":1}}");
        // settle starts and returns the SummerActivity while the spring screen finishes.
        FoodyActivity next = (FoodyActivity) AppRunner.settle(spring);
        assertTrue(next instanceof SummerActivity);
        assertTrue(spring.isFinishing());
        // The new screen shows the pushed food first.
        assertEquals(4, next.FOOD_LİST.get(0).getFood().getId());
    }

    @Test
    public void designSwitchSummerReloadsForItsOwnOrAnotherDesign() {
        reloadsInPlace(DESIGN.SUMMER_DESIGN);
    }

    @Test
    public void designSwitchSpringReloadsForItsOwnOrAnotherDesign() {
        reloadsInPlace(DESIGN.SPRING_DESIGN);
    }

    /** A food pushed in the shown design, then in another one (3), reloads the same screen. */
    private void reloadsInPlace(DESIGN design) {
        FoodyActivity screen = start(design);
        push("{\"msgType\":1,\"msg\":{\"foodId\":2,\"design\":" + design.getId() + "}}");
        // The same screen comes back: settle started no new activity, and the food list now begins
        // with food 2.
        assertSame(screen, AppRunner.settle(screen));
        assertEquals(2, screen.FOOD_LİST.get(0).getFood().getId());
        push("{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":3}}");
        // Design 3 also keeps the same screen; it loads food 4 and stores 3 as the last design.
        assertSame(screen, AppRunner.settle(screen));
        assertEquals(4, screen.FOOD_LİST.get(0).getFood().getId());
        assertFalse(screen.isFinishing());
        assertEquals("3", shared.get(SharedKeys.LAST_DESIGN));
    }

    /** Starts the tablet app with this design last shown; it opens on food 1. */
    private FoodyActivity start(DESIGN design) {
        // Preset before launch so the app opens this design.
        shared.save(SharedKeys.LAST_DESIGN, Integer.toString(design.getId()));
        FoodyActivity screen = (FoodyActivity) AppRunner.launch(AppType.DIGY_FOODY);
        // Food 1 is what the app loads on a fresh start with no pushed food.
        assertEquals(1, screen.FOOD_LİST.get(0).getFood().getId());
        return screen;
    }

    /** The push service delivers a message: MyGcmListenerService is started with it. */
    private static void push(String message) {
        // The pushed JSON travels as a string under the extra "message".
        Intent intent = new Intent().putExtra("message", message);
        // Calls create and then startCommand(flags 0, startId 1) to deliver the intent.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        // Runs whatever the service posted to the main looper before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Authentication that cannot build its request (no tablet) answers the error listener. */
    @Test
    public void authenticationWithoutATabletAnswersTheErrorListener() {
        // The error listener must be called within the call itself, since the size is checked at
        // once without running the looper.
        final List<VolleyError> errors = new ArrayList<>();
        new AuthImp(app).authentication(null, AppType.DIGY_FOODY.getApiKey(), null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errors.add(error);
            }
        });
        assertEquals(1, errors.size());
    }

    @Test
    public void serverDownShowsTheRequestFailedMessage() {
        // Stopped before launch, so the app's requests fail.
        server.stop();
        AppRunner.launch(AppType.DIGY_FOODY);
        assertEquals("Request failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScreenStaysAfterTheAdminPromptAndWakeTurnsTheScreenOn() {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY);
        push("{\"msgType\":3}");
        // Answers the admin prompt with RESULT_OK, to show that the screen does not finish on that
        // result.
        shadowOf(screen).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertFalse(screen.isFinishing());
        push("{\"msgType\":2}");
        // The wake command takes a wake lock that is held and carries ACQUIRE_CAUSES_WAKEUP, read
        // by reflection from its flags.
        PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wake.isHeld());
        assertTrue((ReflectionHelpers.<Integer>getField(wake, "mFlags") & PowerManager.ACQUIRE_CAUSES_WAKEUP) != 0);
    }

    @Test
    public void theInfoCountdownStopsWithItsViewAndGoesOnInTheViewMadeAgain() {
        FoodyActivity screen = (FoodyActivity) AppRunner.launch(AppType.DIGY_FOODY);
        ((ViewGroup) screen.findViewById(R.id.stabilContent)).getChildAt(0).findViewById(R.id.infoButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first card's info dialog; its Timer drives the countdown.
        GeneralTabletInfo info = (GeneralTabletInfo) screen.mDialogFragment;
        Timer first = info.timer;
        screen.recreate(); // a configuration change the screen does not handle itself
        // The same fragment object holds a new timer afterwards, and the first one must have been
        // cancelled.
        AppRunner.settle(screen);
        assertTrue(stopped(first));
        assertFalse(stopped(info.timer));
        // Closing the dialog cancels the current timer too.
        info.getDialog().findViewById(R.id.closeDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped(info.timer));
    }

    /**
     * Timer.schedule throws IllegalStateException once the timer is cancelled; on a live timer it
     * only runs a no-op.
     */
    private static boolean stopped(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    @Test
    public void aFoodInThreeLanguagesOnATabletOrTwoOnAPhoneShowsItsCards() {
        FoodyActivity screen = (FoodyActivity) AppRunner.launch(AppType.DIGY_FOODY);
        // All six language versions of food 1, kept so slices can be taken from them.
        List<FoodResponseModel> all = screen.FOOD_LİST;
        ViewGroup base = screen.findViewById(R.id.baseLayout);
        // A copy, so that initLayout works on its own list rather than a view onto all six.
        screen.FOOD_LİST = new ArrayList<>(all.subList(0, 3));
        // initLayout rebuilds the base layout from FOOD_LİST: three versions on a tablet give a
        // SummerTablet with three cards.
        screen.initLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(base.getChildAt(0) instanceof SummerTablet);
        assertEquals(3, ((ViewGroup) screen.findViewById(R.id.stabilContent)).getChildCount());
        // With the size set to MOBILE and two versions, the phone layout shows two cards.
        Utils.TABLET_SIZE = Utils.TabletInch.MOBILE;
        screen.FOOD_LİST = new ArrayList<>(all.subList(0, 2));
        screen.initLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(base.getChildAt(0) instanceof SummerMobile);
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.stabilContent)).getChildCount());
    }

    @Test
    public void theDynamicCardRevertsTenSecondsAfterTheLastHeaderTapOnItsOwnScreenOnly() {
        SummerActivity screen = (SummerActivity) AppRunner.launch(AppType.DIGY_FOODY);
        ViewGroup heads = screen.findViewById(R.id.headLayout);
        View dynamic = screen.findViewById(R.id.dyanmicContent);
        // Header 0 is tapped at 0 s and header 1 at 6 s. At 12 s, 6 s after the last tap, Russian
        // still shows, so the ten-second countdown restarted on the last tap.
        heads.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        heads.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(texts(dynamic).contains("Чечевичный суп"));
        // At 17 s, 11 s after the last tap, the card is back to French and no back-stack entry is
        // left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(texts(dynamic).contains("Soupe de lentilles"));
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());

        // The tap starts a countdown, and the push rebuilds the screen before it ends.
        heads.getChildAt(0).performClick();
        push("{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":1}}");
        AppRunner.settle(screen);
        // The old view's countdown runs out without undoing the new view: the dynamic card, looked
        // up again, shows food 4 in French.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(texts(screen.findViewById(R.id.dyanmicContent)).contains("Pâtes aux crevettes"));
    }

    @Test
    public void whileTheScreenIsOffARevertDoesNotCrashAndAPushedFoodIsShownWhenItIsOn() {
        AppRunner.launch(AppType.DIGY_FOODY);
        // A second SummerActivity built directly, so its lifecycle can be paused and stopped.
        ActivityController<SummerActivity> controller = Robolectric.buildActivity(SummerActivity.class).setup();
        SummerActivity screen = (SummerActivity) AppRunner.settle(controller.get());
        ((ViewGroup) screen.findViewById(R.id.headLayout)).getChildAt(1).performClick();
        // The screen is stopped before the ten-second revert is due.
        controller.pause().stop();
        // 11 s pass while the screen is stopped; the revert must not crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A push arrives while the screen is stopped; once it starts and resumes, the cards show
        // food 4.
        push("{\"msgType\":1,\"msg\":{\"foodId\":4,\"design\":1}}");
        AppRunner.settle(screen);
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen.findViewById(R.id.stabilContent)).contains("Shrimp Pasta"));
    }
}
