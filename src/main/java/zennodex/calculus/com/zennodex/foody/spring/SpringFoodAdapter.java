/*
 * Lists food entries in a RecyclerView, one row per language, and passes a tapped entry to a
 * MyItemClickListener. onCreateViewHolder picks a landscape or portrait row layout by the current
 * orientation. SpringHolder finds the language label, the food name and the info card, and sets a
 * row click that looks up the entry at the holder's current position. onBindViewHolder writes the
 * entry's language and its food text into the row.
 */
package zennodex.calculus.com.zennodex.foody.spring;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.List;

public class SpringFoodAdapter extends RecyclerView.Adapter<SpringFoodAdapter.SpringHolder> {

    /**
     * This list is shared with the click handler in SpringHolder, so binding and clicks read the
     * same entries.
     */
    private List<FoodResponseModel> foodList;
    private MyItemClickListener itemClickListener;

    public SpringFoodAdapter(List<FoodResponseModel> foodList, MyItemClickListener itemClickListener) {
        this.foodList = foodList;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public SpringHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            // Orientation is checked each time a holder is created, so holders made earlier keep
            // the layout they were inflated with.
            if (Utils.isLANDSCAPE())
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spring_list_land, parent, false);
            else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spring_list, parent, false);
        } catch (InflateException e) {
            Log.e("INFLATE EROR", "inflate eror");
        }

        return new SpringHolder(view);
    }

    @Override
    public void onBindViewHolder(SpringHolder holder, int position) {

        try {
            FoodResponseModel foodResponseModel = foodList.get(position);
            holder.mLangText.setText(foodResponseModel.getLang());
            // A null entry or a null getFood() throws here; the catch below then clears the food
            // name, so a recycled row shows no earlier food.
            holder.mHeadText.setText(foodResponseModel.getFood().toString());
        } catch (NullPointerException ex) {
            holder.mHeadText.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // Count follows the shared list; an empty list shows no rows.
        return foodList.size();
    }

    public class SpringHolder extends RecyclerView.ViewHolder {

        private TextView mLangText;
        private TextView mHeadText;
        private CardView mInfoButton;

        public SpringHolder(View itemView) {
            super(itemView);
            mLangText = (TextView) itemView.findViewById(R.id.langText);
            mHeadText = (TextView) itemView.findViewById(R.id.headText);
            mInfoButton = (CardView) itemView.findViewById(R.id.infoButton);
            // The info card is made non-clickable so it does not take the tap, and the row's click
            // listener handles it.
            mInfoButton.setClickable(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not at bind time, so it matches
                    // the row's current place after recycling or moves.
                    itemClickListener.onItemClick(view,foodList.get(getPosition()),getPosition());
                }
            });
        }
    }
}
