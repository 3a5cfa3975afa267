/*
 * Builds the phone layout for a food list. The first three foods become fixed cards, and a pager
 * shows every food one per page, starting on the fourth. The first food's allergens fill the
 * footer, and each food from the fifth on gets a language button that turns the pager to it. init
 * runs these builders in order right after inflating, so the list and fragment manager must be set
 * before it is called. A button's page change is undone by revertRunnable five seconds after the
 * last tap.
 */
package zennodex.calculus.com.zennodex.foody.summer;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.HeaderButton;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.ModuleContent;
import zennodex.calculus.com.zennodex.model.food.AllergenModel;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.List;

public class SummerMobile extends ModuleContent implements View.OnClickListener {

    private List<FoodResponseModel> foodList;

    private FragmentManager fragmentManager;

    private TextView allergenText, allergenTag;
    private LinearLayout langLayout;

    private LinearLayout stabilLayout, dynamicLayout;

    private ViewPager mdynamicPager;

    private DynamicPagerAdapter mPagerAdapter;

    /**
     * Five seconds after the last language tap, the pager is sent back to page 3 (the fourth food).
     */
    private Handler handler = new Handler();
    Runnable revertRunnable = new Runnable() {
        @Override
        public void run() {
            changePage(3);
        }
    };

    public SummerMobile(Context context, FragmentManager fragmentManager, List<FoodResponseModel> foodList) {
        super(context);
        this.foodList = foodList;
        this.fragmentManager = fragmentManager;
        init();
    }

    @Override
    public void init() {
        View.inflate(getContext(), R.layout.content_summer_mobile, this);
        allergenText = (TextView) findViewById(R.id.allergenText);
        allergenTag = (TextView) findViewById(R.id.allergenTag);
        langLayout = (LinearLayout) findViewById(R.id.langLayout);
        stabilLayout = (LinearLayout) findViewById(R.id.stabilContent);
        mdynamicPager = (ViewPager) findViewById(R.id.dynamicPager);
        dynamicLayout = (LinearLayout) findViewById(R.id.dynamicContent);

        initStabilLayout();
        initDynamicLayout();
        initFooterLayout();
        initLangLayout();

    }

    private void initLangLayout() {
        // Buttons go only to indices 4 and above, past the fixed cards and the default page; with
        // five foods, one button tagged 4 is made, and with four or fewer none.
        if (foodList.size() > 0) {
            for (int i = 0; i < foodList.size(); i++) {
                if (i > 3) {
                    HeaderButton button = new HeaderButton(getContext());
                    button.setLangText(foodList.get(i).getLang());
                    // The tag holds the food's list index, which onClick parses back into the
                    // pager page showing that same food.
                    button.setTag(i);
                    button.setClickable(true);
                    button.setOnClickListener(this);
                    langLayout.addView(button);
                }
            }
        }
    }

    private void initFooterLayout() {
        // Only the first food's allergens are listed, whichever page the pager is showing.
        if (foodList != null && foodList.size() > 0) {
            allergenTag.setVisibility(VISIBLE);
            allergenText.setText(Utils.seperatedString(getMainFoodAllergens()));
        } else
            allergenText.setText("This Food is Allergen Free");

    }

    private List<AllergenModel> getMainFoodAllergens() {
        return foodList.get(0).getAllergens();
    }

    public void initStabilLayout() {
        stabilLayout.removeAllViews();
        // The loop reads indices 0 to 2, as far as there are foods. Each card is tagged with its
        // index and has no listener, so info buttons do nothing on phones.
        if (foodList != null && foodList.size() > 0 && fragmentManager != null) {

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < 3 && i < foodList.size(); i++) {
                SummerFragment fragment = SummerFragment.newInstance(foodList.get(i),null);
                // Cards are tagged "0" to "2" inside the stabilContent container, and the commit
                // goes through even after the screen's state was saved.
                transaction.add(stabilLayout.getId(), fragment, "" + i);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void initDynamicLayout() {
        // The adapter shares the module's fragment manager with the fixed cards; page i shows
        // foodList.get(i), so the pager also repeats the first three foods.
        mPagerAdapter = new DynamicPagerAdapter(fragmentManager);
        mdynamicPager.setAdapter(mPagerAdapter);
        // Page 3 holds the fourth food, the same page revertRunnable returns to.
        changePage(3);
    }

    /**
     * Does nothing until init has found the pager, so a call before init is ignored.
     */
    public synchronized void changePage(int i) {
        if (mdynamicPager != null) {
            mdynamicPager.setCurrentItem(i);
        }
    }


    @Override
    public void onClick(View view) {
        // Each tap replaces the pending return, so the pager snaps back 5 seconds after the last
        // tap.
        changePage(Integer.parseInt(view.getTag().toString()));
        // For example, tapping the button tagged 4 shows page 4 at once and page 3 again five
        // seconds later.
        handler.removeCallbacks(revertRunnable);
        handler.postDelayed(revertRunnable, 5000);
    }

    public class DynamicPagerAdapter extends FragmentPagerAdapter {

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps straight to list index, so page 4 holds foodList.get(4), matching the
            // tag of that food's language button.
            return SummerFragment.newInstance(foodList.get(position),null);
        }

        @Override
        public int getCount() {
            // The count is read from the list on each call.
            return foodList.size();
        }
    }
}
