/*
 * Holds a list of restaurants passed in at construction, with a view holder that declares a
 * restaurant name text and a background image view.
 */
package zennodex.calculus.com.zennodex.foodyadmin.restaurant;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.model.RestaurantOpenModel;

import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.RestaurantHolder>{
    private List<RestaurantOpenModel> restList;

    /**
     * The list is stored as given, not copied, so later changes to it by the caller show through.
     */
    public RestaurantAdapter(List<RestaurantOpenModel> restList){
        this.restList = restList;
    }

    @Override
    public RestaurantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RestaurantHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class RestaurantHolder extends RecyclerView.ViewHolder{
        private TextView mRestName;
        private ImageView mBgImage;
        public RestaurantHolder(View view){
            super(view);
        }
    }
}
