/*
 * Builds the tablet spring screen as one view module. The constructor stores the food list and
 * both fragment managers, then calls init(), which inflates the portrait or landscape layout into
 * this view. init shows the nutrition chart and nutrition module for the first food entry, sorts
 * the list by each entry's language order, and binds it to a vertical list whose row clicks open a
 * GeneralTabletInfo dialog. The first English entry that has allergens fills a two-column allergen
 * grid.
 */
package zennodex.calculus.com.zennodex.foody.spring;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.NutritionChartComponent;
import zennodex.calculus.com.zennodex.component.NutritionModuleComponent;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.AllergenAdapter;
import zennodex.calculus.com.zennodex.foody.GeneralTabletInfo;
import zennodex.calculus.com.zennodex.foody.ModuleContent;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.food.AllergenModel;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpringTablet extends ModuleContent {

    private RecyclerView mFoodList;
    private RelativeLayout mNutChart;
    private CardView mNutComp;
    private SpringFoodAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private LayoutInflater mLayoutInflater = null;
    /**
     * The caller's list object itself, so the sort in init reorders the caller's list too.
     */
    private List<FoodResponseModel> foodList;
    private FragmentManager suppFragmentManager;
    private android.app.FragmentManager fragmentManager;
    private RecyclerView mAllergenList;
    private TextView mAllergenText;
    private LinearLayout mAllergenLayout;
    private AllergenAdapter allergenAdapter;
    private RecyclerView.LayoutManager mAllergenLayoutManager;


    public SpringTablet(Context context, FragmentManager suppFragmentManager,
                        android.app.FragmentManager fragmentManager, List<FoodResponseModel> foodList) {
        super(context);
        this.foodList = foodList;
        this.suppFragmentManager = suppFragmentManager;
        this.fragmentManager = fragmentManager;
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // init runs last because it reads foodList and fragmentManager, which must be set by then.
        init();
    }

    @Override
    public void init() {

        View view = null;

        // View.inflate with this as root attaches the layout to this module and returns this, so
        // the lookups below search the module.
        if(!Utils.isLANDSCAPE())
            view = View.inflate(getContext(), R.layout.content_spring, this);
        else
            view = View.inflate(getContext(), R.layout.content_spring_land, this);


        mFoodList = (RecyclerView) view.findViewById(R.id.foodList);
        mNutChart = (RelativeLayout) view.findViewById(R.id.nutChart);
        mNutComp = (CardView) view.findViewById(R.id.nutComp);
        mAllergenList = (RecyclerView) view.findViewById(R.id.allergenList);

        // Nested scrolling is turned off so the food list scrolls together with its enclosing
        // layout rather than on its own.
        mFoodList.setNestedScrollingEnabled(false);
        // Nutrition is read from index 0 before the sort below, so it comes from the first entry
        // as passed in, not the first by language order. An empty list throws here.
        NutritionChartComponent nuCom = new NutritionChartComponent(getContext(), foodList.get(0).getNutrition());
        // The chart container is cleared before the new chart is added, so only one chart is
        // shown.
        mNutChart.removeAllViews();
        mNutChart.addView(nuCom);
        mNutComp.addView(new NutritionModuleComponent(getContext(), foodList.get(0).getNutrition(), "en"));
        Collections.sort(foodList, new Comparator<FoodResponseModel>() {
            @Override
            public int compare(FoodResponseModel lhs, FoodResponseModel rhs) {
                // Ascending language order: with orders 1 and 3 the result is -2, so the order-1
                // entry comes first.
                return lhs.getDicLang().getLangOrder() - rhs.getDicLang().getLangOrder();
            }
        });

        mAdapter = new SpringFoodAdapter(foodList, new MyItemClickListener() {
            @Override
            public void onItemClick(View v, Object model, int postion) {
                // The dialog goes through the platform fragment manager with an empty tag, and
                // receives the entry that was tapped.
                GeneralTabletInfo.newInstance((FoodResponseModel) model).show(fragmentManager, "");
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        mFoodList.setLayoutManager(mLayoutManager);
        mFoodList.setAdapter(mAdapter);

        List<AllergenModel> englishAllergenModels = getEnglishAllergenModels();
        // Without English allergens the grid gets no layout manager or adapter and shows nothing.
        if (englishAllergenModels != null && !englishAllergenModels.isEmpty() && englishAllergenModels.size()>0) {
            // Two columns laid out vertically: four allergens fill two rows of two.
            mAllergenLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            mAllergenList.setLayoutManager(mAllergenLayoutManager);
            allergenAdapter = new AllergenAdapter(englishAllergenModels);
            mAllergenList.setAdapter(allergenAdapter);
        }
    }

    /**
     * Returns the first English entry's allergens joined by Utils.seperatedString, or an empty
     * string when no English entry has any.
     */
    private String getEnglisAllergen() {
        String allergenString = "";
        for (FoodResponseModel food : foodList) {
            if (food.getLang().toLowerCase().equals("en") && food.getAllergens() != null && !food.getAllergens().isEmpty())
                return Utils.seperatedString(food.getAllergens());
        }
        return allergenString;
    }

    /**
     * Language is matched after toLowerCase, so "EN" and "en" both count. The method returns that
     * entry's own allergen list, or null when no English entry has allergens.
     */
    private List<AllergenModel> getEnglishAllergenModels() {
        for (FoodResponseModel food : foodList) {
            if (food.getLang().toLowerCase().equals("en") && food.getAllergens() != null && !food.getAllergens().isEmpty())
                return food.getAllergens();
        }
        return null;
    }
}
