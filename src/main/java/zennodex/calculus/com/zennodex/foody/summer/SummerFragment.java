/*
 * Shows one food as a card. newInstance stores the model and an optional click listener straight
 * into fields. onCreateView inflates the card and wires its info button to that listener, and
 * onViewCreated fills the language, title, allergen and ingredient texts from the model. Both
 * fields are set only by newInstance, so a fragment made by the public constructor alone, as the
 * framework does when it recreates one, keeps a blank card and a button that does nothing.
 */
package zennodex.calculus.com.zennodex.foody.summer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.Collections;
import java.util.List;

public class SummerFragment extends Fragment {


    private FoodResponseModel foodResponse;

    private MyViewClickListener clickListener;

    private TextView mLangText, mContentText, mAllergenText;
    private TextView mHeadText;

    private CardView mInfoButton;


    public static SummerFragment newInstance(FoodResponseModel model, MyViewClickListener listener) {
        SummerFragment fragment = new SummerFragment();
        fragment.foodResponse = model;
        fragment.clickListener = listener;

        return fragment;
    }

    public SummerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_summer, container, false);


        mLangText = (TextView) view.findViewById(R.id.langText);
        mContentText = (TextView) view.findViewById(R.id.contentText);
        mHeadText = (TextView) view.findViewById(R.id.headText);
        mInfoButton = (CardView) view.findViewById(R.id.infoButton);
        mInfoButton.setClickable(true);
        mAllergenText = (TextView) view.findViewById(R.id.allergenText);
        mContentText = (TextView) view.findViewById(R.id.contentText);


        mInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener, as on phone cards, makes the tap do nothing. Otherwise the
                // tapped view and this card's food go to the listener, and the activity's
                // infoButton check opens the info dialog for that food.
                if (clickListener != null)
                    clickListener.onClick(view,foodResponse);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (foodResponse != null) {
            mLangText.setText(foodResponse.getDicLang().getLang());
            mHeadText.setText(foodResponse.getFood().toString());
            // With no allergen list, the allergen text keeps whatever the layout inflated.
            if (foodResponse.getAllergens() != null)
                mAllergenText.setText(Utils.seperatedString(foodResponse.getAllergens()));
            List<String> ingredients = foodResponse.getIngredients();

            if (ingredients != null && ingredients.size() > 0) {
                // The list returned by getIngredients is sorted in place in natural String order,
                // so the model's own list is reordered; for example "salt", "flour" become
                // "flour", "salt". A null or empty list leaves the content text as inflated.
                Collections.sort(ingredients);
                mContentText.setText(Utils.seperatedString(ingredients));
            }
        }
    }
}
