/*
 * Shows every buffet's tablets as tabs of grids and lets the admin send a food to one tablet.
 * initFullList builds the tab list with an extra all-devices entry. BuffetPager turns each entry
 * into a RecyclerView grid whose adapter is kept in tabletViews. A tap on a tablet card stores the
 * tablet and opens ResponseListDialog with the food list; a tap on a food row there closes that
 * dialog and asks for confirmation. On confirm, the listener receives the food and the tablet, the
 * tablet records the food, and every live grid is refreshed.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.BuffetModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.TabletView;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabletFragment extends Fragment implements MyItemClickListener
{

    private ViewPager mBuffetPager;

    private TabLayout mTabLayout;

    private MyViewClickListener myViewClickListener;
    private List<BuffetModel> buffetList;
    private List<FoodModel> foodList;
    /**
     * One entry per page currently instantiated, each holding the adapter that notifyComponents
     * refreshes.
     */
    private List<TabletView> tabletViews;
    /**
     * Tab source: the all-devices entry plus every buffet that has tablets, rebuilt on each
     * onCreateView.
     */
    private List<BuffetModel> fullList;
    ResponseListDialog rDialog;

    private TabletModel selectedTabletModel;
    private FoodModel selectedFoodModel;
    /**
     * Shared by both buttons of the confirmation. The negative case does nothing, and the
     * AlertDialog closes itself on either button.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.dismiss();
                    // Reports with the food first and the tablet second. selectedTabletModel must
                    // already be set by an earlier tablet tap.
                    myViewClickListener.onClick(TabletFragment.class,selectedFoodModel,selectedTabletModel);
                    // notify tablets
                    selectedTabletModel.setLastFood(selectedFoodModel);
                    notifyComponents();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        }
    };

    public TabletFragment() {
        // Required empty public constructor
    }

    /**
     * The lists and listener are kept only in fields, so the fragment must be built through this
     * method. The instance is retained, so the lists outlive a configuration change; the listener
     * is set again from the host in onAttach.
     */
    public static TabletFragment newInstance(List<BuffetModel> buffetModels , List<FoodModel> foodList,MyViewClickListener listener) {
        TabletFragment fragment = new TabletFragment();
        fragment.buffetList = buffetModels;
        fragment.foodList =foodList;
        fragment.myViewClickListener = listener;
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once, since a retained instance runs onCreate only once while onCreateView runs
        // again for each new view.
        tabletViews = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_tablet, container, false);
        // The retained instance outlives its views, so the pages of an earlier view are dropped.
        tabletViews.clear();
        mBuffetPager = (ViewPager) root.findViewById(R.id.buffetPager);
        mTabLayout = (TabLayout) root.findViewById(R.id.mTabLayout);


        /*  bufffetpagere adeliyo     */
        initFullList();
        BuffetPager bPager = new BuffetPager();
        mBuffetPager.setAdapter(bPager);
        mTabLayout.setupWithViewPager(mBuffetPager);

        return root;
    }

    private void initFullList() {
        BuffetModel allDevices = new BuffetModel();
        allDevices.setBuffetName(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.all_device_key)));
        // The set drops a tablet listed under two buffets when TabletModel equality says they
        // match, so it appears once on the all-devices page. Its order is arbitrary until the page
        // sorts it.
        Set<TabletModel> tabletModels = new HashSet<>();
        fullList = new ArrayList<>();
        // Buffets with a null or empty tablet list get no tab. For example, buffet A with two
        // tablets and buffet B with none give [all devices, A] before sorting.
        for (BuffetModel b : buffetList) {
            if (b.getTablets() != null && !b.getTablets().isEmpty()) {
                fullList.add(b);
                tabletModels.addAll(b.getTablets());
            }
        }
        List<TabletModel> tabs = new ArrayList<>();
        tabs.addAll(tabletModels);
        allDevices.setTablets(tabs);
        fullList.add(0,allDevices);
        // Sorted by BuffetModel's own ordering, so the all-devices entry inserted at 0 need not
        // stay first.
        Collections.sort(fullList);
    }

    private View initFirstTab() {

        return null;
    }

    private View initStandart(List<TabletModel> models ){
        TabletView view = new TabletView(getContext());
        RecyclerView mRecylerView = new RecyclerView(getContext());
        TabletListAdapter mAdapter = new TabletListAdapter(models,this);
        view.setmListAdapter(mAdapter);
        view.setmRecylerView(mRecylerView);
        tabletViews.add(view);
        //Core utils from tablet decision
        mRecylerView.setLayoutManager(Utils.isTablet()? new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false) : new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false));
        mRecylerView.setAdapter(mAdapter);
        return mRecylerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the listener replaces the one given to newInstance; otherwise
        // that one stays.
        if (context instanceof MyViewClickListener)
            myViewClickListener = (MyViewClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(View view, Object object,int position) {

        // tabletBase is the card id that TabletListAdapter reports. itemList is the id expected
        // from the food dialog's rows.
        if (view.getId() == R.id.tabletBase){
            selectedTabletModel = (TabletModel) object;
            rDialog = ResponseListDialog.newInstance(foodList,this);
            rDialog.show(TabletFragment.this.getActivity().getFragmentManager(),"");
        }else if (view.getId() == R.id.itemList){
            // The food is stored before the null check, so it is kept even when no food dialog is
            // open.
            FoodModel foodModel = selectedFoodModel = (FoodModel) object;
            // Only a food tap that follows a tablet tap, which created rDialog, leads to the
            // confirmation.
            if (rDialog != null){
                rDialog.dismiss();
                new AlertDialog.Builder(TabletFragment.this.getActivity())
                .setMessage(Utils.getMsgByKey(getActivity(),R.string.device_key)+" :"+selectedTabletModel.getTabletKey()+"\n"+Utils.getMsgByKey(getActivity(),R.string.food_key)+" :"+foodModel.toString())
                .setPositiveButton( Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.send_key)),dialogClickListener)
                .setNegativeButton(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.cancel_key)),dialogClickListener)
                .show();

            }
        }

    }


    private class BuffetPager extends PagerAdapter
    {

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles and pages both index fullList, so they stay matched.
            return fullList.get(position).getBuffetName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // The list belongs to the BuffetModel, and the sort below reorders it in place, by
            // toString ignoring case.
            final List<TabletModel> models = fullList.get(position).getTablets();
            // Since initFullList keeps only buffets with tablets, only the all-devices entry can
            // be empty here. In that case nothing is added and null is returned.
            if (models != null && !models.isEmpty() ) {
                Collections.sort(models, new Comparator<TabletModel>() {
                    @Override
                    public int compare(TabletModel tabletModel, TabletModel t1) {
                        return tabletModel.toString().compareToIgnoreCase(t1.toString());
                    }
                });
                view = initStandart(models);
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem. Its adapter leaves tabletViews, so
            // notifyComponents no longer refreshes a page that is gone.
            container.removeView((View) object);
            for (TabletView v : tabletViews) {
                if (v.getmRecylerView() == object) {
                    tabletViews.remove(v);
                    break;
                }
            }
        }

        @Override
        public int getCount() {
            return fullList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the RecyclerView itself as the page key, so key and view are
            // the same object.
            return view == o;
        }
    }

    private void notifyComponents() {
        if (tabletViews != null){
            // Every live page is refreshed, because one tablet can be shown on several of them.
            for (TabletView v : tabletViews){
                v.getmListAdapter().notifyDataSetChanged();
            }
        }
    }

}
