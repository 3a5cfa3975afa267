/*
 * Fragment that displays the fragment_food_admin_details layout; onCreateView only inflates it.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;

public class FoodAdminDetails extends Fragment {
    private RecyclerView mFoodList;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView mFoodText;
    private ImageView mCloseDialog;

    public static FoodAdminDetails newInstance(String title, String info) {
        return new FoodAdminDetails();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public FoodAdminDetails() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_food_admin_details, container, false);
    }
}
