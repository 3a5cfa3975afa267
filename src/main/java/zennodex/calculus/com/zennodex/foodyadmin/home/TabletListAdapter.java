/*
 * Binds a list of tablets to cards in a RecyclerView, showing each tablet's text and the food it
 * last received. The adapter keeps the list it is given, not a copy, so changes made elsewhere to
 * those TabletModel objects appear after a notifyDataSetChanged. A tap on a card is passed to the
 * MyItemClickListener with the card view, the tablet at that position and the position.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.TabletModel;

import java.util.List;

public class TabletListAdapter extends RecyclerView.Adapter<TabletListAdapter.TabletHolder> {

    private List<TabletModel> tabletList;
    private MyItemClickListener listener;
    private ImageLoader imageLoader;

    public TabletListAdapter(List<TabletModel> list,MyItemClickListener listener){
        this.tabletList = list;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public TabletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tablet_list,parent,false);
        } catch (InflateException ex) {
            Log.e("INFLATE EROR", "inflate eror");
        }

        return new TabletHolder(view);
    }

    @Override
    public void onBindViewHolder(TabletHolder holder, int position) {

        holder.mTabText.setText(tabletList.get(position).toString());
        // A tablet with no recorded food shows " - " instead of a name.
        if (tabletList.get(position).getLastFood() != null) {
            holder.mFoodName.setText(tabletList.get(position).getLastFood().getFood());
        }else {
            holder.mFoodName.setText(" - ");
        }
    }

    @Override
    public int getItemCount() {
        return tabletList.size();
    }

    public class TabletHolder extends RecyclerView.ViewHolder{

        private CardView mTabletBase;
        private TextView mTabText;
        private TextView mFoodName;
        private ImageView mTabImage;

        public TabletHolder(View itemView) {
            super(itemView);
            mFoodName =(TextView) itemView.findViewById(R.id.foodName);
            mTabText = (TextView) itemView.findViewById(R.id.mTabletText);
            mTabImage = (ImageView) itemView.findViewById(R.id.mTabImage);
            mTabletBase = (CardView) itemView.findViewById(R.id.tabletBase);
            mTabletBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reported view is the CardView with id tabletBase, which TabletFragment
                    // checks to tell a tablet tap from a food tap. The position is read at click
                    // time, so it follows the row the holder is currently bound to.
                    listener.onItemClick(view,tabletList.get(getPosition()),getPosition());
                }
            });
        }
    }
}
