package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zennodex.calculus.com.zennodex.AppRunner;
import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.AppType;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.server.FoodyServer;

import static org.junit.Assert.assertEquals;

/** Rules of the admin home screens: the schedule's day list per week, the buffet tabs' order. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private FoodyServer server;

    @Before
    public void setUp() throws Exception {
        Utils.LANG = Utils.Lang.ENGLISH;
        Utils.LANDSCAPE = false;
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dayListFollowsTheWeek() {
        Activity home = openMenuEntry(2);
        Spinner week = home.findViewById(R.id.weekSpinner), day = home.findViewById(R.id.daySpinner);
        assertEquals(7, day.getCount());
        week.setSelection(2);
        AppRunner.settle(home);
        assertEquals(21, day.getCount());
        assertEquals("1. Day - Monday", day.getItemAtPosition(0).toString());
        assertEquals("14. Day - Sunday", day.getItemAtPosition(13).toString());
        assertEquals("21. Day - Sunday", day.getItemAtPosition(20).toString());
    }

    @Test
    public void allDevicesTabStaysFirstBeforeTheBuffetsById() {
        TabLayout tabs = openMenuEntry(0).findViewById(R.id.mTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("All Devices", "Soup Buffet", "Main Course Buffet"), titles);
    }

    /** Logs in, explores the first restaurant and clicks that entry of the home menu. */
    private static Activity openMenuEntry(int position) {
        Activity screen = AppRunner.launch(AppType.DIGY_FOODY_ADMIN);
        ((EditText) screen.findViewById(R.id.userName)).setText("admin");
        ((EditText) screen.findViewById(R.id.input_password)).setText("foody123");
        screen.findViewById(R.id.btn_login).performClick();
        screen = AppRunner.settle(screen);
        screen.findViewById(R.id.mExpRestaurant).performClick();
        screen = AppRunner.settle(screen);
        RecyclerView menu = screen.findViewById(R.id.menuList);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AppRunner.settle(screen);
    }
}
