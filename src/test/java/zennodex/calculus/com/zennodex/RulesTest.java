/*
 * These tests run under Robolectric, so resources, the main looper and stored preferences work
 * without a device. Each test builds its own controller or adapter on the test application and
 * checks one rule through public calls. setUp resets the static app language to English, because
 * makeFirstBigger's test and getMsgByKey change it and the value would otherwise carry into the
 * next test.
 */
package zennodex.calculus.com.zennodex;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zennodex.calculus.com.zennodex.controller.FoodController;
import zennodex.calculus.com.zennodex.controller.LoginController;
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.controller.SharedController.SharedKeys;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.DESIGN;
import zennodex.calculus.com.zennodex.foody.InfoItemHolder;
import zennodex.calculus.com.zennodex.model.food.FoodModel;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the jobs: search filter, text helpers, food info rows, login, stored values, designs. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The Robolectric application that every controller and adapter here is built on.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Utils.LANG = Utils.Lang.ENGLISH;
    }

    @Test
    public void filterKeepsOnlyItemsHoldingEveryWord() throws Exception {
        // Gson accepts this lenient JSON, with unquoted keys and single quotes; the text the
        // filter checks is each item's toString, which is the food_key here.
        FoodModel[] foods = new Gson().fromJson("[{id:1,food_key:'Lentil Soup'},{id:2,food_key:'Grilled Salmon'},"
                + "{id:4,food_key:'Shrimp Pasta'}]", FoodModel[].class);
        ResponseBaseAdapter adapter = new ResponseBaseAdapter(context, R.layout.layout_list_simple, R.id.itemText,
                new ArrayList<>(Arrays.asList(foods)));
        // The words may come in any order and case: "SOUP lentil" keeps only Lentil Soup.
        assertEquals(Arrays.asList("Lentil Soup"), filter(adapter, "SOUP lentil"));
        // Each food holds one of the two words but none holds both, so nothing is kept.
        assertEquals(Arrays.asList(), filter(adapter, "soup salmon"));
        // An empty query keeps all three foods, in their original order.
        assertEquals(Arrays.asList("Lentil Soup", "Grilled Salmon", "Shrimp Pasta"), filter(adapter, ""));
    }

    @Test
    public void makeFirstBiggerRaisesEachWordInTheAppLanguage() {
        assertEquals("Send Food", Utils.makeFirstBigger("send food"));
        // Turkish casing: i becomes İ and ı becomes I, so "izmir ızgara" becomes "İzmir Izgara".
        Utils.LANG = Utils.Lang.TURKISH;
        assertEquals("İzmir Izgara", Utils.makeFirstBigger("izmir ızgara"));
        // The test expects a text with two spaces in a row to come back unchanged, still in lower
        // case.
        assertEquals("tüm  cihazlar", Utils.makeFirstBigger("tüm  cihazlar"));
        assertNull(Utils.makeFirstBigger(null));
    }

    @Test
    public void seperatedStringJoinsTheNonNullItemsWithCommas() {
        // The null item is skipped; trim removes what follows the last item, the trailing space
        // that the phone test expects as "Dairy, Celery ".
        assertEquals("Dairy, Celery", Utils.seperatedString(Arrays.asList("Dairy", null, "Celery")).trim());
        // Both an empty list and a null list give an empty string, not null.
        assertEquals("", Utils.seperatedString(new ArrayList<String>()));
        assertEquals("", Utils.seperatedString(null));
    }

    @Test
    public void getMsgByKeySwitchesTheLanguageAndKeepsIt() {
        // Passing a language switches the app to it, so the next call with no language also
        // answers in Turkish.
        assertEquals("Hafta", Utils.getMsgByKey(context, R.string.week_key, Utils.Lang.TURKISH));
        assertEquals("Hafta", Utils.getMsgByKey(context, R.string.week_key));
        // A code string works too: "EN" gives English.
        assertEquals("Week", Utils.getMsgByKey(context, R.string.week_key, "EN"));
        // A null code gives an empty string, while a null Lang throws NullPointerException.
        assertEquals("", Utils.getMsgByKey(context, R.string.week_key, (String) null));
        try {
            Utils.getMsgByKey(context, R.string.week_key, (Utils.Lang) null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void foodInfosComeInFixedOrderInTheFoodsLanguageWithoutEmptyLists() {
        FoodController controller = new FoodController(context);
        // The food's own lang 'tr' decides the labels, not the English app language; its empty
        // categories list gives no row.
        FoodResponseModel food = new Gson().fromJson("{lang:'tr',cookTypes:['haşlama'],categories:[],"
                + "ingredients:['soğan','mercimek'],allergens:[{id:10,allergenKey:'Süt ürünleri'},{id:15,allergenKey:'Kereviz'}]}",
                FoodResponseModel.class);
        List<String> rows = new ArrayList<>();
        for (InfoItemHolder h : controller.getFoodInfos(food))
            rows.add(h.getmKey() + ": " + h.getmValue().trim());
        // The expected order is allergens, ingredients, cook types; the ingredients come back as
        // mercimek, soğan, not in the order given, and values are trimmed because the joined text
        // may end in a space.
        assertEquals(Arrays.asList("Alerjenler: Süt ürünleri, Kereviz", "İçindekiler: mercimek, soğan",
                "Pişirme türleri: haşlama"), rows);
        // A food with none of the lists gives no rows at all.
        assertTrue(controller.getFoodInfos(new Gson().fromJson("{lang:'en'}", FoodResponseModel.class)).isEmpty());
    }

    @Test
    public void refusedLoginStoresNothing() throws Exception {
        SharedController shared = new SharedController(context);
        LoginController login = new LoginController(context);
        // The answer is a JSONObject; with login false, login returns false and the LOGIN key
        // stays empty.
        assertFalse(login.login(new JSONObject("{\"login\":false}"), shared));
        assertNull(shared.get(SharedKeys.LOGIN));
        // The userModel in this answer has no token, so the session user reads "t1" from the
        // answer's top-level token.
        assertTrue(login.login(new JSONObject("{\"login\":true,\"token\":\"t1\",\"userModel\":{\"userName\":\"admin\"}}"), shared));
        assertEquals("t1", login.getSessionUser(shared).getToken());
    }

    @Test
    public void nullValueIsRefusedAndNothingStored() {
        SharedController shared = new SharedController(context);
        try {
            // A null value throws NullPointerException with an enum key.
            shared.save(SharedKeys.CHECK_FOOD, null);
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // It also throws with a plain string key.
            shared.save("REST_LIST1", null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The failed save left no value behind.
        assertNull(shared.get(SharedKeys.CHECK_FOOD));
    }

    @Test
    public void whichDesignFallsBackToSpring() {
        // Every design is found again from its own id.
        for (DESIGN d : DESIGN.values())
            assertSame(d, DESIGN.whichDesign(d.getId()));
        // An id such as 0 falls back to SPRING_DESIGN.
        assertSame(DESIGN.SPRING_DESIGN, DESIGN.whichDesign(0));
    }

    /** Runs the adapter's filter as the search field does, and gives the texts it keeps. */
    private static List<String> filter(ResponseBaseAdapter adapter, String query) throws InterruptedException {
        // A one-element array lets the lambda set the flag. The filter delivers its result through
        // the main looper, so the loop idles it and waits up to 500 × 10 ms = 5 s for the
        // callback.
        final boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // getCount and getItem reflect the filtered list once the filter has finished.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            items.add(adapter.getItem(i).toString());
        return items;
    }
}
