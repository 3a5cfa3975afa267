/*
 * A RecyclerView adapter that shows one row per ScheduleModel, with the tablet key and the food
 * name. It keeps the list it is given and reads its size and items directly. Each ScheduleHolder
 * looks up its two text views once, and onBindViewHolder fills them for the row's position.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.model.ScheduleModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.List;

public class ScheduleResultAdapter extends RecyclerView.Adapter<ScheduleResultAdapter.ScheduleHolder>{

    /**
     * Held by reference, so a change to this list only shows after the RecyclerView is notified.
     */
    private List<ScheduleModel> scheduleList;

    public ScheduleResultAdapter(List<ScheduleModel> list){
        this.scheduleList = list;
    }


    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_result, parent, false);
        }catch(InflateException ie){
            Log.e("INFLATE EROR","inflate eror");
        }
        return  new ScheduleHolder(view);

    }

    @Override
    public void onBindViewHolder(ScheduleHolder holder, int position) {
        // The tablet and food are read from the model on each bind and may be null, which the
        // checks below handle.
        ScheduleModel model = scheduleList.get(position);
        TabletModel tablet=model.getTablet();
        FoodModel food=model.getFood();

        // Each text is set only when both the object and its value are non-null; otherwise it is
        // cleared, so a recycled row shows nothing of its earlier item.
        if(tablet!=null && tablet.getTabletKey()!=null){
            holder.mTabletText.setText(tablet.getTabletKey());
        }else{
            holder.mTabletText.setText("");
        }
        if(food!=null && food.getFood()!=null){
            holder.mFoodText.setText(food.getFood());
        }else{
            holder.mFoodText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    /**
     * Looks up the food and tablet text views once per row view, so rebinding a recycled row does
     * not search the layout again.
     */
    public class ScheduleHolder extends RecyclerView.ViewHolder{

        private TextView mFoodText;
        private TextView mTabletText;

        public ScheduleHolder(View itemView) {
            super(itemView);
            mFoodText = (TextView)itemView.findViewById(R.id.foodText);
            mTabletText = (TextView)itemView.findViewById(R.id.tabletText);

        }
    }

}
