/*
 * Shows foods grouped by category in swipeable tabs, each tab holding a filterable list.
 * onViewCreated groups foodList into holderList through dataList(), and FoodPager reads its pages
 * and titles from holderList by position. Picking a food saves it in selectedFood and opens
 * ResponseListDialog over tabletList, with this fragment passed as its MyItemClickListener.
 * onItemClick then passes the tablet and the saved food to HomeActivity.showSendFoodDialog. The
 * lists come only from newInstance and survive through the retained instance.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.ResponseBaseAdapter;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.FoodyDetailsModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodCategoryModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodyCatTabListFragment extends Fragment implements MyItemClickListener {
    private List<TabletModel> tabletList;
    private List<FoodyDetailsModel> foodList;
    /**
     * As a HashMap key, a category merges with another only when FoodCategoryModel's equals and
     * hashCode treat them as equal; otherwise each category object gets its own tab.
     */
    private Map<FoodCategoryModel, List<FoodModel>> dataMap;
    private List<ModelHolder> holderList;

    private Context mContext;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * selectedFood is set when a food row is tapped, before the tablet dialog opens.
     * selectedTablet is set when that dialog reports a pick, and onItemClick needs both.
     */
    private TabletModel selectedTablet;
    private FoodModel selectedFood;

    /**
     * The lists are kept only in fields, not in arguments. The instance is retained, so they
     * outlive a configuration change.
     */
    public static FoodyCatTabListFragment newInstance(List<FoodyDetailsModel> foodList, List<TabletModel> tabletList) {
        FoodyCatTabListFragment fragment = new FoodyCatTabListFragment();
        fragment.foodList = foodList;
        fragment.tabletList = tabletList;
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cat_tab, container, false);
        // Cached for FoodPager's inflater. The pager is built in onViewCreated, which runs after
        // this. It is taken with each view, as the retained instance outlives its activity.
        mContext = getActivity();
        mViewPager = (ViewPager) v.findViewById(R.id.mViewPager);
        mTabLayout = (TabLayout) v.findViewById(R.id.mTabLayout);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // holderList must be built before the pager is created, because FoodPager reads its count
        // and titles from it.
        dataList();
        FoodPager pager = new FoodPager();
        // Keeping as many offscreen pages as there are tabs keeps every page alive, so each tab's
        // search text and filter survive swiping. ViewPager raises a limit below 1 to 1, so with
        // no tabs the limit becomes 1.
        mViewPager.setOffscreenPageLimit(holderList.size());
        mViewPager.setAdapter(pager);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onItemClick(View view, Object t, int position) {
        // The cast assumes the dialog passes a TabletModel, and the next line assumes the host
        // activity is HomeActivity.
        selectedTablet = (TabletModel) t;
        ((HomeActivity) getActivity()).showSendFoodDialog(selectedTablet, selectedFood);
    }

    // Groups the foods by category, one tab per category
    private void dataList() {
        dataMap = new HashMap<>();
        holderList = new ArrayList<>();

        // If foodList is null or empty, holderList stays empty and the pager has no tabs.
        if (foodList != null && !foodList.isEmpty()) {
            for (FoodyDetailsModel food : foodList) {
                List<FoodCategoryModel> categoryList = food.getFoodCategories();
                // A food without categories appears in no tab.
                if (categoryList != null && !categoryList.isEmpty()) {
                    // A food listed under several categories appears in each of them: A in [Soups,
                    // Mains] and B in [Mains] give Soups [A] and Mains [A, B].
                    for (FoodCategoryModel category : categoryList) {
                        if (dataMap.containsKey(category)) {
                            dataMap.get(category).add(food.getFood());
                        } else {
                            List<FoodModel> list = new ArrayList<>();
                            list.add(food.getFood());
                            dataMap.put(category, list);
                        }
                    }
                }
            }

            if (dataMap != null) {
                // Tab order follows HashMap iteration order, not the order of the input.
                for (FoodCategoryModel key : dataMap.keySet()) {
                    ModelHolder holder = new ModelHolder();
                    holder.setFoodCategory(key);
                    holder.setFoodList(dataMap.get(key));
                    holderList.add(holder);
                }
            }
        }
    }

    /**
     * Holds one tab's category and its foods.
     */
    private class ModelHolder {
        FoodCategoryModel foodCategory;
        List<FoodModel> foodList;

        public List<FoodModel> getFoodList() {
            return foodList;
        }

        public void setFoodList(List<FoodModel> foodList) {
            this.foodList = foodList;
        }

        public FoodCategoryModel getFoodCategory() {
            return foodCategory;
        }

        public void setFoodCategory(FoodCategoryModel category) {
            this.foodCategory = category;
        }
    }

    private class FoodPager extends PagerAdapter {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public FoodPager() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            view = mInflater.inflate(R.layout.item_food_detail, container, false);

            ListView list = (ListView) view.findViewById(R.id.itemList);
            ImageView closeButton = (ImageView) view.findViewById(R.id.closeDialog);
            final EditText searchText = (EditText) view.findViewById(R.id.mSearchText);
            closeButton.setVisibility(View.GONE);
            // Each page gets its own adapter over that category's foods, so filtering one tab
            // leaves the others as they are.
            final ResponseBaseAdapter mFilterAdapter = new ResponseBaseAdapter(getActivity(), R.layout.layout_list_simple, R.id.itemText, holderList.get(position).getFoodList());
            list.setAdapter(mFilterAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position belongs to the clicked row and shadows the page position. It
                    // is resolved through the adapter, so it refers to the filtered rows.
                    selectedFood = (FoodModel) mFilterAdapter.getItem(position);

                    // The platform FragmentManager is used because ResponseListDialog is shown
                    // through android.app, like CommandDialog.
                    android.app.FragmentManager fm = getActivity().getFragmentManager();
                    ResponseListDialog dialog = ResponseListDialog.newInstance(tabletList, FoodyCatTabListFragment.this);
                    dialog.show(fm, "");
                }
            });

            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke re-filters this page's list with the full current text.
                    mFilterAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The pager expects instantiateItem to add the view itself. The view is also returned
            // as the page key, which isViewFromObject checks by identity.
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the name stored in the page's category.
            return holderList.get(position).getFoodCategory().getFoodCategory();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since that view is the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page per category holder, so the count is zero when dataList() found no
            // categories.
            return holderList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
