/*
 * Shows a list of key/value items in a RecyclerView, one item_general_info row per list element.
 * onCreateViewHolder inflates a row, and InfoHolder looks up its two text views once.
 * onBindViewHolder then writes the item's key into the head view and its value into the content
 * view.
 */
package zennodex.calculus.com.zennodex.foody;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;

import java.util.List;

public class TabletInfoAdapter extends RecyclerView.Adapter<TabletInfoAdapter.InfoHolder> {

    /**
     * The list reference is kept as given, so the rows follow changes to that list once the
     * adapter is notified.
     */
    private List<InfoItemHolder> itemList;

    public TabletInfoAdapter(List<InfoItemHolder> itemList) {
        this.itemList = itemList;
    }


    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // The row is inflated with attachToRoot false because RecyclerView adds the row to the
            // parent itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_general_info, parent, false);
        } catch (InflateException e) {
            Log.e("INFLATE EROR", "inflate eror");
        }

        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {

        InfoItemHolder infoItemHolder = itemList.get(position);

        holder.itemHead.setText(infoItemHolder.getmKey());
        holder.itemContent.setText(infoItemHolder.getmValue());


    }

    @Override
    public int getItemCount() {
        // The row count is the list size; an empty list shows no rows.
        return itemList.size();
    }

    public class InfoHolder extends RecyclerView.ViewHolder {

        TextView itemHead;
        TextView itemContent;

        public InfoHolder(View itemView) {
            super(itemView);
            itemHead = (TextView) itemView.findViewById(R.id.itemHead);
            itemContent = (TextView) itemView.findViewById(R.id.itemContent);
        }
    }
}
