/*
 * Robolectric tests that drive the admin app through its screens as a user would, against a
 * FoodyServer that AppRunner starts for each test. They check what the screens show, what the
 * server records through lastFood and isAsleep, and what SharedController holds. Tests chain
 * shared helpers: login launches and settles, home logs in and explores the first tab, click finds
 * a visible view by its exact text and clicks its nearest clickable ancestor, and dialog drains
 * the main looper before taking the newest dialog. Several tests stop the server or rewrite stored
 * values to force a cached or partial path, and the rotation tests repeat the main jobs across
 * activity recreation.
 */
package zennodex.calculus.com.zennodex.foodyadmin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zennodex.calculus.com.zennodex.AppRunner;
import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.core.VolleyInstance;
import zennodex.calculus.com.zennodex.foodyadmin.home.HomeActivity;
import zennodex.calculus.com.zennodex.foodyadmin.login.LoginActivity;
import zennodex.calculus.com.zennodex.foodyadmin.restaurant.RestaurantActivity;
import zennodex.calculus.com.zennodex.model.BuffetModel;
import zennodex.calculus.com.zennodex.model.RestaurantOpenModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;
import zennodex.calculus.com.zennodex.server.FoodyServer;
import zennodex.calculus.com.zennodex.service.IFoodyService;
import zennodex.calculus.com.zennodex.service.imp.FoodyImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin app's jobs, each started where a user starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {
    /**
     * Reassigned when a test restarts the server, so tearDown always stops whichever server is
     * current.
     */
    private FoodyServer server;
    /**
     * Built on the test application, so it reads the values the screens have stored and can
     * overwrite them before an activity is built.
     */
    private SharedController shared;

    @Before
    public void setUp() throws Exception {
        // These Utils fields are static, so they are set again before every test instead of
        // keeping an earlier test's values; they are set before any activity is launched.
        Utils.LANG = Utils.Lang.ENGLISH;
        Utils.TABLET_SIZE = Utils.TabletInch.TABLET;
        Utils.LANDSCAPE = false;
        server = AppRunner.startServer();
        shared = new SharedController(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the server so the next test's startServer begins fresh.
        server.stop();
    }

    @Test
    public void startStoresDefaultDesignAndOpensLogin() {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY_ADMIN);
        assertTrue(screen instanceof LoginActivity);
        // The design value is already stored before anyone logs in.
        assertEquals("2", shared.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN));
    }

    @Test
    public void logInStoresSessionAndOpensRestaurants() {
        // login returns the activity current after settling, so a successful login must have moved
        // on to RestaurantActivity.
        assertTrue(login("admin", "foody123") instanceof RestaurantActivity);
        // The stored session is JSON text and must carry a true login flag.
        assertTrue(shared.get(SharedController.SharedKeys.LOGIN).contains("\"login\":true"));
    }

    @Test
    public void emptyNameShortPasswordAndRefusedLoginStayOnLogin() {
        // An empty name gives both a field error and a failure toast.
        Activity screen = login("", "foody123");
        assertEquals("Enter a user name", ((EditText) screen.findViewById(R.id.userName)).getError().toString());
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // Three characters is below the 4-character minimum the error text names.
        screen = login("admin", "abc");
        assertEquals("4-10 alphanumeric characters", ((EditText) screen.findViewById(R.id.input_password)).getError().toString());
        // Cleared so the next toast check can only match the refused login, not the first attempt.
        ShadowToast.reset();
        screen = login("admin", "wrong123");
        assertTrue(screen instanceof LoginActivity);
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // Null after all three attempts shows that no failed login stored a session.
        assertNull(shared.get(SharedController.SharedKeys.LOGIN));
    }

    @Test
    public void restaurantTabsExploreAndCachedListWhenServerIsDown() {
        Activity screen = login("admin", "foody123");
        // Tabs keep the order the server returns the restaurants in.
        assertEquals(Arrays.asList("Harbour Restaurant", "Garden Cafe"), tabs(screen));
        screen = explore(screen, 1);
        assertTrue(screen instanceof HomeActivity);
        assertTrue(shared.get(SharedController.SharedKeys.SELECTED_RESTAURANT).contains("Garden Cafe"));
        // The explored restaurant's foods are stored under a numbered key; here tab 1 gives
        // RESTAURANT_FOODS2, just as a later test clears RESTAURANT_FOODS1 after exploring tab 0.
        assertEquals(2, ((FoodModel[]) shared.get("RESTAURANT_FOODS2", FoodModel[].class)).length);
        // With the server down, the tabs shown next can only come from what was stored earlier.
        server.stop();
        shadowOf(screen).clickMenuItem(R.id.restaurantItem);
        screen = AppRunner.settle(screen);
        assertTrue(screen instanceof RestaurantActivity);
        assertEquals(Arrays.asList("Harbour Restaurant", "Garden Cafe"), tabs(screen));
    }

    @Test
    public void optionsMenuChangesLanguageAndLogsOut() {
        Activity screen = login("admin", "foody123");
        shadowOf(screen).clickMenuItem(R.id.langItem);
        // The language dialog is shown through posted work, so the looper must drain before it can
        // be found.
        shadowOf(Looper.getMainLooper()).idle();
        ListView langs = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.langList);
        // Picks the first language row, which switches the texts checked below.
        langs.performItemClick(null, 0, 0);
        screen = AppRunner.settle(screen);
        assertTrue(screen instanceof RestaurantActivity);
        // The explore button text must now appear in the chosen language after the activity
        // settles.
        assertNotNull(find(screen.getWindow().getDecorView(), "Keşfet"));
        // The settings item logs out, which lands on LoginActivity.
        shadowOf(screen).clickMenuItem(R.id.settingsItem);
        assertTrue(AppRunner.settle(screen) instanceof LoginActivity);
    }

    @Test
    public void homeShowsRestaurantAndThreeEntries() {
        Activity screen = home();
        View root = screen.getWindow().getDecorView();
        assertEquals("Harbour Restaurant", ((TextView) screen.findViewById(R.id.mToolBarName)).getText().toString());
        // Each entry's text must be on a visible view, since find skips invisible subtrees.
        for (String entry : new String[]{"Send Food", "Restaurant Management", "Schedule List"})
            assertNotNull(entry, find(root, entry));
    }

    @Test
    public void sendFoodToTabletShowsItOnTheCard() {
        Activity screen = click(home(), "Send Food");
        // The first tab covers every tablet and each buffet follows as its own tab.
        assertEquals(Arrays.asList("All Devices", "Soup Buffet", "Main Course Buffet"), tabs(screen));
        // Clicking a tablet card opens the food picker dialog for that tablet.
        click(screen, "Tablet 3");
        Dialog foods = dialog();
        ListView list = (ListView) foods.findViewById(R.id.itemList);
        ((EditText) foods.findViewById(R.id.mSearchText)).setText("shrimp pasta");
        // Typing only starts the filter, so the row count is polled until exactly one food
        // matches.
        waitFor(list.getAdapter(), 1);
        list.performItemClick(null, 0, 0);
        // Confirming the send dialog posts the chosen food for tablet 3.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = AppRunner.settle(screen);
        // The server records food id 4 as the last one sent to tablet 3, and the card then shows
        // its name.
        assertEquals(4, server.lastFood(3));
        assertNotNull(find(screen.getWindow().getDecorView(), "Shrimp Pasta"));
    }

    @Test
    public void sleepAndWakeRestaurantBuffetsAndTablets() {
        Activity screen = click(home(), "Restaurant Management");
        // The second click hits the entry of the same name on the management screen, which asks
        // whether to sleep or wake the whole restaurant.
        click(screen, "Restaurant Management");
        // The positive button sleeps every tablet and the negative one below wakes them all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(screen);
        assertTrue(server.isAsleep(1) && server.isAsleep(2) && server.isAsleep(3));
        click(screen, "Restaurant Management");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(screen);
        assertFalse(server.isAsleep(1) || server.isAsleep(2) || server.isAsleep(3));

        click(screen, "Buffet Management");
        // Checking both buffet rows and sleeping puts all three tablets to sleep.
        command(screen, R.id.sleepButton, 0, 1);
        assertTrue(server.isAsleep(1) && server.isAsleep(2) && server.isAsleep(3));
        click(screen, "Tablet Management");
        // Rows 0 and 2 are tablets 1 and 3, so only tablet 2 stays asleep.
        command(screen, R.id.wakeButton, 0, 2);
        assertFalse(server.isAsleep(1) || server.isAsleep(3));
        assertTrue(server.isAsleep(2));
    }

    @Test
    public void nothingCheckedSendsNothingAndKeepsTheDialog() {
        Activity screen = click(click(home(), "Restaurant Management"), "Tablet Management");
        // With no rows checked the sleep click sends no request and leaves the dialog open.
        Dialog dialog = command(screen, R.id.sleepButton);
        assertTrue(dialog.isShowing());
        assertFalse(server.isAsleep(1) || server.isAsleep(2) || server.isAsleep(3));
    }

    @Test
    public void scheduleListsPairsAndSendsThemAll() {
        Activity screen = click(home(), "Schedule List");
        screen.findViewById(R.id.searchButton).performClick();
        screen = AppRunner.settle(screen);
        // The result header carries the number of pairs found, here 3.
        assertNotNull(find(screen.getWindow().getDecorView(), "3 - Result"));
        assertNotNull(find(screen.getWindow().getDecorView(), "Grilled Salmon"));
        screen.findViewById(R.id.sendButton).performClick();
        AppRunner.settle(screen);
        // Sending the schedule gives each tablet its own food: 1 to tablet 1, 4 to tablet 2 and 2
        // to tablet 3.
        assertEquals(1, server.lastFood(1));
        assertEquals(4, server.lastFood(2));
        assertEquals(2, server.lastFood(3));
    }

    @Test
    public void scheduleDayListFollowsTheWeek() {
        Activity screen = click(home(), "Schedule List");
        Spinner week = screen.findViewById(R.id.weekSpinner), day = screen.findViewById(R.id.daySpinner);
        // Seven days are listed before any week is chosen.
        assertEquals(7, day.getCount());
        // Position 2 is the third choice, which lists 3 weeks of 7 days, 21 in all.
        week.setSelection(2);
        AppRunner.settle(screen);
        assertEquals(21, day.getCount());
        // Days are numbered from 1 and their names cycle from Monday, so index 13 is day 14, which
        // is 14 mod 7 = 0, Sunday, and index 20 is day 21, also Sunday.
        assertEquals("1. Day - Monday", day.getItemAtPosition(0).toString());
        assertEquals("14. Day - Sunday", day.getItemAtPosition(13).toString());
        assertEquals("21. Day - Sunday", day.getItemAtPosition(20).toString());
    }

    @Test
    public void searchFoodAndTabletThenSendOrSleep() {
        Activity screen = home();
        // The first suggestion for Lentil opens a dialog whose first row leads on to the tablet
        // list.
        search(screen, "Lentil");
        ((ListView) dialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        ListView tablets = (ListView) dialog().findViewById(R.id.itemList);
        // Row 2 of the tablet list is tablet 3, which then records food id 1.
        tablets.performItemClick(null, 2, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(screen);
        assertEquals(1, server.lastFood(3));

        search(screen, "Tablet 2");
        ((ListView) dialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(screen);
        assertTrue(server.isAsleep(2));
    }

    @Test
    public void chosenDesignIsStoredAndCarriedBySendFood() {
        // Collects the URL of every request queued while the test runs, so the design parameter of
        // the send can be read.
        final List<String> urls = new ArrayList<>();
        RequestQueue queue = VolleyInstance.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        RequestQueue.RequestEventListener listener = new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                    urls.add(request.getUrl());
            }
        };
        // The queue comes from getInstance, so the listener is removed in finally to stop it
        // collecting requests after this test.
        queue.addRequestEventListener(listener);
        try {
            Activity screen = home();
            screen.findViewById(R.id.mDesignButton).performClick();
            Dialog designs = dialog();
            // The first design row is named Spring Design; picking it stores design 1 in place of
            // the default 2.
            assertEquals("Spring Design", ((TextView) designs.findViewById(R.id.nameText)).getText().toString());
            ((ListView) designs.findViewById(R.id.list)).performItemClick(null, 0, 0);
            assertEquals("1", shared.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN));
            // Tablet 1's picker row 0 is food id 2, as the last assertion checks.
            click(click(screen, "Send Food"), "Tablet 1");
            ((ListView) dialog().findViewById(R.id.itemList)).performItemClick(null, 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRunner.settle(screen);
            // The last queued request is the send, and it must end with the chosen design.
            assertTrue(urls.toString(), urls.get(urls.size() - 1).endsWith("&d=1"));
            assertEquals(2, server.lastFood(1));
        } finally {
            queue.removeRequestEventListener(listener);
        }
    }

    /** Starts the admin app, types the user name and password and clicks the login button. */
    private Activity login(String user, String pass) {
        // Each call launches the app afresh, so a failed attempt can be followed by another login.
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY_ADMIN);
        ((EditText) screen.findViewById(R.id.userName)).setText(user);
        ((EditText) screen.findViewById(R.id.input_password)).setText(pass);
        screen.findViewById(R.id.btn_login).performClick();
        // Settling runs posted work and requests, then returns whichever activity is current,
        // which may differ from the one launched.
        return AppRunner.settle(screen);
    }

    /** Logs in and explores the first restaurant (Harbour Restaurant). */
    private Activity home() {
        // Tab 0 is Harbour Restaurant, so every test that starts here works on that restaurant.
        return explore(login("admin", "foody123"), 0);
    }

    private Activity explore(Activity restaurants, int tab) {
        ((TabLayout) restaurants.findViewById(R.id.mTabLayout)).getTabAt(tab).select();
        // Selecting a tab changes the pager through posted work, so the looper is drained first.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) restaurants.findViewById(R.id.mRestPager);
        ((Fragment) pager.getAdapter().instantiateItem(pager, tab))
                .getView().findViewById(R.id.mExpRestaurant).performClick();
        // Returns the activity the explore button opened, which the tests expect to be
        // HomeActivity.
        return AppRunner.settle(restaurants);
    }

    /** Checks the rows of the shown CommandDialog and clicks its sleep or wake button. */
    private Dialog command(Activity screen, int button, int... rows) {
        Dialog dialog = dialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        for (int row : rows)
            list.performItemClick(null, row, row);
        dialog.findViewById(button).performClick();
        AppRunner.settle(screen);
        // Returned so callers can check whether the dialog is still showing after the button.
        return dialog;
    }

    /** Types into the toolbar search and taps the first suggestion. */
    private void search(Activity screen, String text) {
        AutoCompleteTextView input = (AutoCompleteTextView) screen.findViewById(R.id.mSearchInput);
        input.setText(text);
        // Suggestions come from an asynchronous filter, so the adapter is polled until one row is
        // left before the drop-down is shown.
        waitFor(input.getAdapter(), 1);
        input.showDropDown();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Passes the row's own view rather than null, unlike the other item clicks in these tests.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** The newest dialog, once the fragment transactions that show it have run. */
    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    private static Activity click(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The text is the failure message, so a missing view names what was sought.
        assertNotNull(text, view);
        // Climbs from the matched text view to the first parent with a click listener, since cards
        // often handle the click on a container.
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        return AppRunner.settle(screen);
    }

    /**
     * Depth-first search in child order that returns the first visible view whose text equals the
     * given text exactly.
     */
    private static View find(View view, String text) {
        // An invisible or gone view hides its whole subtree, so text on screens not shown is never
        // matched.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static List<String> tabs(Activity screen) {
        // Titles come back in tab order, which lets tests compare whole lists.
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.mTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** Waits for the filter, which runs on its own thread, to leave this many rows. */
    private static void waitFor(Adapter adapter, int count) {
        // At most 500 rounds of 10 ms, about 5 seconds; each round drains the main looper so
        // filter results posted back get applied.
        for (int i = 0; i < 500 && adapter.getCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        // After a timeout the assertion fails with the count actually reached.
        assertEquals(count, adapter.getCount());
    }

    /** The tablet and buffet sleep/wake calls reach the server and answer the caller's listeners. */
    @Test
    public void tabletAndBuffetCommandsAnswerTheCallersListeners() {
        // Calls the service directly, with no activity, to see that its listeners get the answers.
        IFoodyService service = new FoodyImp(RuntimeEnvironment.getApplication());
        final List<Object> answers = new ArrayList<>();
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                answers.add(response);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answers.add(error);
            }
        };
        // Sleeping tablets 1 and 3 must be reflected by the server.
        service.sleepTablets(Arrays.asList(new Gson().fromJson("[{id:1},{id:3}]", TabletModel[].class)), listener, errorListener);
        // Null is passed since no activity is involved; settling only runs the pending requests.
        AppRunner.settle(null);
        assertTrue(server.isAsleep(1) && server.isAsleep(3));
        service.wakeTablets(Arrays.asList(new Gson().fromJson("[{id:3}]", TabletModel[].class)), listener, errorListener);
        AppRunner.settle(null);
        assertFalse(server.isAsleep(3));
        service.wakeBuffets(Arrays.asList(new Gson().fromJson("[{id:1}]", BuffetModel[].class)), listener, errorListener);
        AppRunner.settle(null);
        assertFalse(server.isAsleep(1));
        // One answer per call, three in all, and each must be a response rather than a
        // VolleyError.
        assertEquals(3, answers.size());
        for (Object answer : answers)
            assertTrue(answer.toString(), answer instanceof JSONObject);
    }

    @Test
    public void failedRefreshStopsWithAMessageAndTheNextRefreshBringsTheFreshPages() throws Exception {
        login("admin", "foody123");
        // The stored restaurant list is reversed and saved back, so a screen built from storage
        // shows the reversed order.
        List<RestaurantOpenModel> cached = Arrays.asList((RestaurantOpenModel[]) shared.get("REST_LIST1", RestaurantOpenModel[].class));
        Collections.reverse(cached);
        shared.save("REST_LIST1", new Gson().toJson(cached));
        // With the server down, the new RestaurantActivity can only show the rewritten cache,
        // Garden Cafe first.
        server.stop();
        Activity screen = AppRunner.settle(Robolectric.buildActivity(RestaurantActivity.class).setup().get());
        assertEquals(Arrays.asList("Garden Cafe", "Harbour Restaurant"), tabs(screen));
        refresh(screen);
        // A failed refresh must stop the spinner and show the failure toast.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals("Request failed", ShadowToast.getTextOfLatestToast());
        server = AppRunner.startServer();
        refresh(screen);
        // Once a restarted server answers, a refresh replaces the cached order with the server's.
        assertEquals(Arrays.asList("Harbour Restaurant", "Garden Cafe"), tabs(screen));
        explore(screen, 0);
        // Tab 0 is now Harbour Restaurant again, so exploring it stores that restaurant.
        assertTrue(shared.get(SharedController.SharedKeys.SELECTED_RESTAURANT).contains("Harbour Restaurant"));
    }

    @Test
    public void homeOpensWithoutStoredFoodsAndListsTheTabletsBuffetsHave() throws Exception {
        home();
        // The first restaurant's stored foods are cleared and its first buffet loses its tablets,
        // so HomeActivity starts from partial data.
        shared.clear("RESTAURANT_FOODS1");
        JSONObject restaurant = new JSONObject(shared.get(SharedController.SharedKeys.SELECTED_RESTAURANT));
        restaurant.getJSONArray("buffets").getJSONObject(0).remove("tablets");
        shared.save(SharedController.SharedKeys.SELECTED_RESTAURANT, restaurant);
        Activity screen = AppRunner.settle(Robolectric.buildActivity(HomeActivity.class).setup().get());
        click(click(screen, "Restaurant Management"), "Tablet Management");
        // Two tablets are still listed, all from the buffets that keep their tablets.
        assertEquals(2, ((ListView) dialog().findViewById(R.id.list)).getCount());
    }

    /** What a pull does: shows the spinner and, as its animation ends (Robolectric runs no such end), calls the listener. */
    private static void refresh(Activity screen) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout);
        // Shows the spinner first, so the test can see the refresh turn it off.
        swipe.setRefreshing(true);
        // The refresh listener is read from the private mListener field, as SwipeRefreshLayout
        // exposes no getter for it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRunner.settle(screen);
    }

    @Test
    public void exploreAfterRotation() {
        // The restaurant list is recreated before exploring, so tab 1 must still reach Garden
        // Cafe.
        Activity screen = explore(rotate(login("admin", "foody123")), 1);
        assertTrue(screen instanceof HomeActivity);
        assertTrue(shared.get(SharedController.SharedKeys.SELECTED_RESTAURANT).contains("Garden Cafe"));
    }

    @Test
    public void menusAndCommandDialogAfterRotation() {
        Activity screen = rotate(click(rotate(home()), "Restaurant Management"));
        // After rotating the management screen, the home entries must not be shown.
        assertNull(find(screen.getWindow().getDecorView(), "Send Food"));
        screen = rotate(click(screen, "Tablet Management"));
        // The tablet dialog must survive the rotation and still send: rows 0 and 2 sleep tablets 1
        // and 3.
        assertTrue(dialog().isShowing());
        command(screen, R.id.sleepButton, 0, 2);
        assertTrue(server.isAsleep(1) && server.isAsleep(3));
    }

    @Test
    public void sendFoodAfterRotation() {
        Activity screen = rotate(click(home(), "Send Food"));
        assertEquals(Arrays.asList("All Devices", "Soup Buffet", "Main Course Buffet"), tabs(screen));
        click(screen, "Tablet 3");
        screen = rotate(screen);
        Dialog foods = dialog();
        assertTrue(foods.isShowing());
        ((ListView) foods.findViewById(R.id.itemList)).performItemClick(null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen = AppRunner.settle(screen);
        assertEquals(4, server.lastFood(3));
        assertNotNull(find(screen.getWindow().getDecorView(), "Shrimp Pasta"));
    }

    @Test
    public void scheduleAfterRotation() {
        Activity screen = rotate(click(home(), "Schedule List"));
        screen.findViewById(R.id.searchButton).performClick();
        // The found pairs must survive the rotation before they are sent.
        screen = rotate(AppRunner.settle(screen));
        assertNotNull(find(screen.getWindow().getDecorView(), "3 - Result"));
        screen.findViewById(R.id.sendButton).performClick();
        AppRunner.settle(screen);
        assertEquals(4, server.lastFood(2));
    }

    @Test
    public void designDialogAfterRotation() {
        Activity screen = home();
        screen.findViewById(R.id.mDesignButton).performClick();
        dialog();
        // Rotates while the design dialog is showing, so the dialog must be restored and still
        // store the pick.
        rotate(screen);
        Dialog designs = dialog();
        assertTrue(designs.isShowing());
        assertEquals("Spring Design", ((TextView) designs.findViewById(R.id.nameText)).getText().toString());
        ((ListView) designs.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("1", shared.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN));
    }

    /** Recreates the activity, as a screen rotation does, and returns the new one. */
    private static Activity rotate(Activity screen) {
        // The shadow keeps the ActivityController that built the activity, read here through
        // reflection since it has no public getter.
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(screen), "controller");
        screen.recreate();
        // Draining the looper completes the recreation, after which the controller returns the new
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
