/*
 * Shows the home menu as a RecyclerView of MenuHolder tiles and forwards taps to a
 * MyViewClickListener. onCreateView builds the items, and onViewCreated picks a layout and hands
 * the items to MenuListAdapter, with this fragment as its item listener. A tap on a tile's
 * menuBase view travels from the adapter to onItemClick and then to listener.onClick with the
 * MenuHolder.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.component.SpacesItemDecoration;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment implements MyItemClickListener {

    protected RecyclerView mMenuList;
    protected List<MenuHolder> menuItems;
    protected MenuListAdapter listAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Receives tile taps; it is set by newInstance and replaced in onAttach when the host
     * implements the interface.
     */
    protected MyViewClickListener listener;

    /**
     * The listener is kept in a field, not in the arguments bundle. A host that is a
     * MyViewClickListener becomes the listener in onAttach, also when the system recreates this.
     */
    public static MenuFragment newInstance(MyViewClickListener listener) {
        MenuFragment menuFragment = new MenuFragment();
        menuFragment.listener = listener;
        return menuFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the listener set by newInstance stays.
        if (context instanceof MyViewClickListener)
            listener = (MyViewClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        mMenuList = (RecyclerView) view.findViewById(R.id.menuList);
        // Runs before onViewCreated, so menuItems is ready when the adapter is built there.
        initMenuList();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Tablets get a two-column vertical grid with decoration 10; other devices get a single
        // vertical list with decoration (30, 0, 0, 0).
        if (Utils.isTablet()) {
            layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
            // onCreateView inflates a new RecyclerView each time, so decorations do not pile up
            // when the view is recreated.
            mMenuList.addItemDecoration(new SpacesItemDecoration(10));
        } else {
            mMenuList.addItemDecoration(new SpacesItemDecoration(30, 0, 0, 0));
            layoutManager = new LinearLayoutManager(getContext());
        }

        listAdapter = new MenuListAdapter(menuItems, this);
        mMenuList.setLayoutManager(layoutManager);
        mMenuList.setAdapter(listAdapter);

    }

    /**
     * The loop runs i = 0 to 2 and builds one MenuHolder per pass, in this order: send food,
     * remote restaurant, schedule. Each holder gets its id and drawable from Items and a
     * localized, capitalized label. getContext() is used, so the fragment must be attached.
     */
    public void initMenuList() {

        menuItems = new ArrayList<>();
        MenuHolder holder;
        String msg;

        for (int i = 0; i < 3; i++) {
            holder = null;

            switch (i) {
                case 0:
                    msg = Utils.getMsgByKey(getContext(), R.string.send_food_key);
                    holder = new MenuHolder(Items.M_SEND_FOOD.getId(), Items.M_SEND_FOOD.getImageId(),
                            Utils.makeFirstBigger(msg));
                    break;
                case 1:
                    msg = Utils.getMsgByKey(getContext(), R.string.manage_rest_key);
                    holder = new MenuHolder(Items.M_REMOTE_REST.getId(), Items.M_REMOTE_REST.getImageId(),
                            Utils.makeFirstBigger(msg));
                    break;
                case 2:
                    msg = Utils.getMsgByKey(getContext(), R.string.schedule_list_key);
                    holder = new MenuHolder(Items.M_SCHEDULE.getId(), Items.M_SCHEDULE.getImageId(),
                            Utils.makeFirstBigger(msg));
                    break;
                case 3:
                    msg = Utils.getMsgByKey(getContext(), R.string.food_details);
                    holder = new MenuHolder(Items.M_FOOD_DETAILS.getId(), Items.M_FOOD_DETAILS.getImageId(),
                            Utils.makeFirstBigger(msg));
                    break;
            }

            menuItems.add(holder);
        }

    }

    @Override
    public void onItemClick(View view, Object object, int position) {
        // Only taps on the menuBase view are forwarded, and object is the tapped MenuHolder.
        if (view.getId() == R.id.menuBase) {
            listener.onClick(view, object);
        }
    }
}
