/*
 * Builds the entries of a MenuFragment subclass: a menu with one row each for general, buffet and
 * tablet management. newInstance sets the click listener directly, and initMenuList replaces
 * menuItems with three MenuHolder entries. Each entry pairs an Items id and image with a localized
 * label passed through Utils.makeFirstBigger.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;

import java.util.ArrayList;

public class RemoteMenuFragment extends MenuFragment implements MyItemClickListener {

    public RemoteMenuFragment(){
    }

    /**
     * The listener is stored directly on the field, not in the arguments Bundle; MenuFragment's
     * onAttach sets it again from the host.
     */
    public static RemoteMenuFragment newInstance(MyViewClickListener listener) {
        RemoteMenuFragment remoteMenuFragment = new RemoteMenuFragment();
        remoteMenuFragment.listener = listener;
        return remoteMenuFragment;
    }

    @Override
    public void initMenuList() {
        // A fresh list is made on every call, so calling it again rebuilds the menu instead of
        // appending duplicates.
        this.menuItems = new ArrayList<MenuHolder>();
        MenuHolder holder = null;
        // The loop index only picks the case, so the rows always come out in the order general,
        // buffet, tablet. Each index from 0 to 2 matches a case, so holder is never null when it
        // is added.
        for(int i = 0 ; i < 3 ; i ++){
            switch (i){
                case 0:{
                    holder = new MenuHolder(Items.R_GENERAL.getId(), Items.R_GENERAL.getImageId(), Utils.makeFirstBigger(Utils.getMsgByKey(getContext(), R.string.manage_rest_key)));
                    break;
                }
                case 1:{
                    holder = new MenuHolder(Items.R_BUFFET.getId(), Items.R_BUFFET.getImageId(), Utils.makeFirstBigger(Utils.getMsgByKey(getContext(),R.string.manage_buffet_key)));
                    break;
                }

                case 2:{
                    holder = new MenuHolder(Items.R_TABLET.getId(), Items.R_TABLET.getImageId(), Utils.makeFirstBigger(Utils.getMsgByKey(getContext(),R.string.manage_tablet_key)));
                    break;
                }


            }
            this.menuItems.add(holder);
        }
    }


}
