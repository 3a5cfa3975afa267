/*
 * Shows one restaurant as a pager page: its name, a background image loaded from the restaurant
 * photo's path, and an explore card whose tap goes to the listener with the restaurant as data.
 * newInstance sets the model and listener, onCreateView wires the card, onViewCreated fills the
 * views, and onAttach swaps in the host as listener when it implements MyItemClickListener.
 */
package zennodex.calculus.com.zennodex.foodyadmin.restaurant;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.RestaurantOpenModel;

public class RestaurantFragment extends Fragment {
    private RestaurantOpenModel restaurantOpenModel;
    private TextView mRestText;
    private TextView mExpText;
    private CardView mExpBtn;
    private ImageView mRestBg;
    /**
     * The library's single ImageLoader instance, fetched in onCreate before any view exists.
     */
    private ImageLoader imageLoader;
    private MyItemClickListener listener;

    public RestaurantFragment() {
        // Required empty public constructor
    }

    /**
     * Model and listener are kept in fields, not in a Bundle. The instance is retained, so the model
     * outlives a configuration change, and onAttach sets the listener again from the host. A
     * fragment rebuilt by the system through the empty constructor has no model, and onViewCreated
     * then skips the restaurant fields.
     */
    public static RestaurantFragment newInstance(RestaurantOpenModel restaurantOpenModel, MyItemClickListener listener) {
        RestaurantFragment fragment = new RestaurantFragment();
        fragment.restaurantOpenModel = restaurantOpenModel;
        fragment.listener = listener;
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_restaurant, container, false);
        mRestText = (TextView) rootView.findViewById(R.id.mRestName);
        mExpText = (TextView) rootView.findViewById(R.id.mExpText);
        mExpBtn = (CardView) rootView.findViewById(R.id.mExpRestaurant);
        mRestBg = (ImageView) rootView.findViewById(R.id.mRestBg);
        mExpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is always 0 since each fragment holds just one restaurant; the
                // clicked view carries the card id the host checks for.
                listener.onItemClick(v, restaurantOpenModel, 0);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (restaurantOpenModel != null) {
            // With no photo the background keeps what the layout gives it; otherwise the image
            // path is appended to a fixed base address and the library loads it into the view
            // asynchronously.
            if (restaurantOpenModel.getRestaurantPhoto() != null) {
                String uri = "https://images.example/" + restaurantOpenModel.getRestaurantPhoto().getImagePath();
                imageLoader.displayImage(uri, mRestBg);
            }
            mRestText.setText(restaurantOpenModel.getRestaurantName());
        }
        // The explore label is set even when there is no model, so a rebuilt page still shows its
        // button text.
        mExpText.setText(Utils.getMsgByKey(getContext(),
                R.string.explore_key));
    }

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements the interface replaces the listener from newInstance, which keeps
        // clicks going to the current activity after the retained fragment is attached again.
        if (context instanceof MyItemClickListener)
            listener = (MyItemClickListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
