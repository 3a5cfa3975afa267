/*
 * Binds MenuHolder items to tile views for MenuFragment's RecyclerView and reports taps to a
 * MyItemClickListener. onCreateViewHolder picks a tablet or phone layout, onBindViewHolder sets
 * the label and background, and each view holder's menuBase click passes the item at its current
 * position.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;

import java.util.List;

class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuViewHolder> {

    private ImageLoader imageLoader;
    /**
     * Holds the caller's list itself, not a copy, so changes there show only after the adapter is
     * notified.
     */
    private List<MenuHolder> itemList;
    private MyItemClickListener listener;

    public MenuListAdapter(List<MenuHolder> items, MyItemClickListener listener) {
        this.itemList = items;
        imageLoader = ImageLoader.getInstance();
        this.listener = listener;
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // The tablet layout is chosen with the same Utils.isTablet() check MenuFragment uses
            // for its grid.
            if (Utils.isTablet()){
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tablet_menu_list, parent, false);
            }
            else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menu_list, parent, false);
            }
        } catch (InflateException e) {
            Log.e("INFLATE EROR", "inflate eror");
        }
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final MenuHolder item = itemList.get(position);

        holder.mItemText.setText(item.getMenuKey());
        // The image id is a drawable resource taken from Items.
        holder.mModuleBg.setImageResource(item.getImageId());

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public class MenuViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemText;
        private ImageView mModuleBg;
        private RelativeLayout mBaseLayout;

        public MenuViewHolder(View itemView) {
            super(itemView);

            mItemText = (TextView) itemView.findViewById(R.id.mItemText);
            mModuleBg = (ImageView) itemView.findViewById(R.id.itemBg);
            mBaseLayout = (RelativeLayout) itemView.findViewById(R.id.menuBase);

            // The listener is set once per holder, and the item is looked up at click time, so a
            // recycled holder reports the item it currently shows.
            mBaseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPosition() gives the holder's position at tap time. The clicked view is
                    // menuBase, the id MenuFragment.onItemClick checks before forwarding.
                    listener.onItemClick(view, itemList.get(getPosition()), getPosition());
                }
            });

        }
    }
}
