/*
 * Builds the tablet layout. The food list is sorted by language order first. Then the first three
 * foods become fixed cards, the fourth fills a dynamic slot, the first food's nutrition fills a
 * two-row table, and each food from the fifth on gets a header button. A header tap swaps the
 * dynamic slot to that food and highlights the button. revertRunnable brings the fourth food back
 * ten seconds after the last tap, and onDetachedFromWindow cancels it. The listener passed in is
 * handed to every card, so each info button reaches it.
 */
package zennodex.calculus.com.zennodex.foody.summer;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.HeaderButton;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.ModuleContent;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;
import zennodex.calculus.com.zennodex.model.food.NutritionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SummerTablet extends ModuleContent implements View.OnClickListener {


    private FragmentManager supFragmentManager;
    private android.app.FragmentManager fragmentManager;


    public ViewPager mDynamicPager = null;
    public DynamicPagerAdapter pagerAdapter = null;
    private LinearLayout mStabilContent;
    private FrameLayout mDynamicContent;
    private RelativeLayout mFooterLayout;
    private LinearLayout mHeaderLayout;

    private List<FoodResponseModel> foodList;

    private TableLayout mNutTable;

    private List<HeaderButton> headButtons;

    /**
     * The header button now highlighted, so the next tap or the revert can reset it; null until
     * the first tap.
     */
    private HeaderButton selectedHead = null;

    private MyViewClickListener listener;


    /**
     * Ten seconds after the last header tap, the dynamic slot goes back to food 3 and the selected
     * header is reset.
     */
    private Handler handler = new Handler();
    Runnable revertRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads index 3, which exists whenever this was scheduled, since header buttons are
            // made only for index 4 and above.
            changeDynamcicLayout(foodList.get(3));
            if(selectedHead != null)
                selectedHead.setDefault();
        }
    };



    public SummerTablet(Context context, FragmentManager supportManager, android.app.FragmentManager fragmentManager, List<FoodResponseModel> foodList, MyViewClickListener listener) {
        super(context);
        this.foodList = foodList;
        this.supFragmentManager = supportManager;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        init();
    }

    @Override
    public void init() {
        View.inflate(getContext(), R.layout.content_summer, this);

        mStabilContent = (LinearLayout) findViewById(R.id.stabilContent);
        mDynamicContent = (FrameLayout) findViewById(R.id.dyanmicContent);
        mFooterLayout = (RelativeLayout) findViewById(R.id.footerLayout);
        mNutTable = (TableLayout) findViewById(R.id.nutrationTable);
        mHeaderLayout = (LinearLayout) findViewById(R.id.headLayout);

        if (foodList != null) {
            // The sort works in place on the list passed in, so the caller's list takes the same
            // order; for example, langOrder values 2, 0, 1 become 0, 1, 2. Every index used below
            // refers to this sorted order: 0 to 2 for fixed cards, 3 for the dynamic slot, 4 and
            // above for headers, and 0 for nutrition.
            Collections.sort(foodList, new Comparator<FoodResponseModel>() {
                @Override
                public int compare(FoodResponseModel f1, FoodResponseModel f2) {
                    return (f1.getDicLang().getLangOrder() - f2.getDicLang().getLangOrder());
                }
            });
            // The dynamic slot is filled first with a card tagged "3"; the changeDynamcicLayout
            // call at the end of init then replaces it with an animated card of the same food.
            initDynamicLayout();
            initFooterLayout();
            initHeadLayout();
            initStabilLayout();
            // Index 3 is read here, so only when there is a fourth food.
            if (foodList.size() > 3)
                changeDynamcicLayout(foodList.get(3));
        }

    }

    private void initFooterLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        TableRow row1 = new TableRow(getContext());
        TableRow row2 = new TableRow(getContext());

        // Both heights are 24 in raw pixels, the unit TableRow.LayoutParams takes.
        TableRow.LayoutParams rowParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 24);
        rowParams1.setMargins(0, 2, 0, 0);

        TableRow.LayoutParams rowParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 24);
        rowParams2.setMargins(3, 0, 0, 0);


        row1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 24));
        // Only the second row gets the 2-pixel top margin.
        row2.setLayoutParams(rowParams1);

        row1.setGravity(Gravity.CENTER);
        row2.setGravity(Gravity.CENTER);


        // Nutrition comes from the first food in sorted order, the one with the lowest langOrder;
        // get(0) is read without a check, so the list must not be empty here.
        NutritionModel model = foodList.get(0).getNutrition();

        // Each of the four passes fills one nutrient: calorie and carbohydrate go to the first
        // row, fat and protein to the second, giving a 2 by 2 grid.
        for (int i = 0; i < 4; i++) {
            View v = layoutInflater.inflate(R.layout.component_nut_keyvalue, row1, false);
            TextView keyText = (TextView) v.findViewById(R.id.key);
            TextView valueText = (TextView) v.findViewById(R.id.value);

            if (i == 0) {
                // Labels are requested with Utils.Lang.ENGLISH, whatever language the foods are
                // in.
                keyText.setText(Utils.getMsgByKey(getContext(), R.string.nut_calorie_key, Utils.Lang.ENGLISH));
                // The value is shown after a "100/" prefix; a calorie value of 250 reads
                // "100/250".
                valueText.setText("100/" + model.getCalorie());
                row1.addView(v);
            } else if (i == 1) {
                keyText.setText(Utils.getMsgByKey(getContext(), R.string.nut_carb_key, Utils.Lang.ENGLISH));
                valueText.setText("100/" + model.getCarbohydrate());
                row1.addView(v);
            } else if (i == 2) {
                keyText.setText(Utils.getMsgByKey(getContext(), R.string.nut_fat_key, Utils.Lang.ENGLISH));
                valueText.setText("100/" + model.getFat());
                row2.addView(v);
            } else if (i == 3) {
                keyText.setText(Utils.getMsgByKey(getContext(), R.string.nut_protein_key, Utils.Lang.ENGLISH));
                valueText.setText("100/" + model.getProtein());
                row2.addView(v);
            }

        }
        mNutTable.addView(row1);
        mNutTable.addView(row2);

    }


    @Override
    public void onClick(View view) {

        // The previous highlight is cleared first, so at most one header is selected at a time.
        if(selectedHead != null)
            selectedHead.setDefault();

        // The tag was set to the food's index in initHeadLayout, so it is 4 or more; with six
        // foods, the last button holds 5 and shows foodList.get(5).
        int index = Integer.parseInt(view.getTag().toString());
        FoodResponseModel model = foodList.get(index);
        changeDynamcicLayout(model);
        selectedHead = (HeaderButton) view;
        selectedHead.makeSelected();
        // Each tap replaces the pending revert, so it fires 10 seconds after the last tap.
        handler.removeCallbacks(revertRunnable);
        handler.postDelayed(revertRunnable,10000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A module taken off the screen (a new food list, a closed screen) reverts nothing more.
        handler.removeCallbacks(revertRunnable);
        super.onDetachedFromWindow();
    }


    public void initHeadLayout() {
        headButtons = new ArrayList<>();
        // With exactly four foods the loop runs zero times; with six, buttons are made for indices
        // 4 and 5.
        if (foodList.size() > 3) {

            for (int i = 4; i < foodList.size(); i++) {
                HeaderButton button = new HeaderButton(getContext());
                // Each button shows the language name and its native form, both taken from the
                // food's language entry.
                button.setLangText(foodList.get(i).getDicLang().getLang());
                button.setNativeLang(foodList.get(i).getDicLang().getLanguageNative());
                button.setTag(i);
                button.setClickable(true);
                button.setOnClickListener(this);

                mHeaderLayout.addView(button);
            }
        }
    }

    private void initStabilLayout() {
        // Needs at least three foods, since the loop reads indices 0 to 2 with no bound of its
        // own.
        if (foodList != null && foodList.size() > 2 && supFragmentManager != null) {
            try {
                FragmentTransaction transaction = supFragmentManager.beginTransaction();
                for (int i = 0; i < 3; i++) {
                    SummerFragment fragment = SummerFragment.newInstance(foodList.get(i), listener);
                    // Tags are "0" to "2"; through the listener, each card's info button opens the
                    // activity's info dialog for that food.
                    transaction.add(mStabilContent.getId(), fragment, "" + i);
                }

                // The commit goes through even after state was saved; an IllegalStateException
                // raised while building or committing is dropped, which leaves the fixed row
                // empty.
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
            }


        }
    }

    private void initDynamicLayout() {
        // Needs a fourth food; with fewer, the slot stays empty, and init skips its later replace
        // too.
        if (foodList != null && foodList.size() > 3 && supFragmentManager != null) {
            FoodResponseModel model = foodList.get(3);
            FragmentTransaction transaction = supFragmentManager.beginTransaction();
            SummerFragment fragment = SummerFragment.newInstance(model, listener);
            transaction.add(mDynamicContent.getId(), fragment, "3");
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Each call replaces whatever is in the dynamic slot with a new card, sliding in from the
     * left. The change is not put on the back stack (Back is ignored on this screen), and it is
     * made even after the screen's state was saved, as a revert can fire after the screen went off.
     */
    public void changeDynamcicLayout(FoodResponseModel model) {
        FragmentTransaction transaction = supFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        Fragment frag = SummerFragment.newInstance(model, listener);
        // replace removes every card in the dynamic container, the one tagged "3" included, before
        // adding the new card under an empty tag.
        transaction.replace(mDynamicContent.getId(), frag, "").commitAllowingStateLoss();

    }

    public synchronized void changePage(int i) {
        // Does nothing while mDynamicPager holds no pager.
        if (mDynamicPager != null) {
            mDynamicPager.setCurrentItem(i);
        }
    }


    public class DynamicPagerAdapter extends FragmentPagerAdapter {

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps straight to list index, and each card gets the module's listener.
            return SummerFragment.newInstance(foodList.get(position), listener);
        }

        @Override
        public int getCount() {
            return foodList.size();
        }
    }


}
