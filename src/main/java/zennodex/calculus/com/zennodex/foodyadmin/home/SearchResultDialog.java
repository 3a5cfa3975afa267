/*
 * Shows a small action menu for one search result that is either a tablet or a food. The title
 * gains the result's text, and the list holds one or two action rows. newInstance sets the fields
 * directly, so the dialog must be built there rather than through the empty constructor. Views are
 * bound in onCreateView, and then initLayout picks a branch by the runtime type of the result. A
 * tapped row is not handled here: its index goes to the listener together with the result and this
 * class as the source.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.listener.MyViewClickListener;
import zennodex.calculus.com.zennodex.model.ResponseModel;
import zennodex.calculus.com.zennodex.model.TabletModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDialog extends DialogFragment {

    private TextView mNameText;
    /**
     * Either a TabletModel or a FoodModel. Any other type leaves the list without an adapter, so
     * only the close button does anything.
     */
    private ResponseModel mParam;
    private ImageView mCloseButton;

    private List<String> mItemList;
    private ArrayAdapter<String> mArrayAdapter;
    private ListView mListView;
    private MyViewClickListener mListener;
    private TabletModel mTabletModel;
    private FoodModel mFoodModel;


    public static SearchResultDialog newInstance(ResponseModel tabletModel,MyViewClickListener listener) {
        SearchResultDialog fragment = new SearchResultDialog();
        fragment.mParam = tabletModel;
        fragment.mListener = listener;
        return fragment;
    }

    public SearchResultDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentStyles();
    }

    private void setFragmentStyles() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialogStyleV2Bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_result_dialog, container, false);
        mNameText = (TextView) view.findViewById(R.id.nameText);
        mCloseButton = (ImageView) view.findViewById(R.id.closeDialog);
        mListView = (ListView) view.findViewById(R.id.list);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchResultDialog.this.getDialog().dismiss();
            }
        });
        initLayout();
        return view;
    }

    /**
     * Runs after the views are found, since both branches write into mNameText and mListView.
     */
    private void initLayout() {
        if (mParam instanceof TabletModel){
            mTabletModel = (TabletModel) mParam;
            initTabletLayout();
        }else if (mParam instanceof FoodModel){
            mFoodModel = (FoodModel) mParam;
            initFoodLayout();
        }
    }

    private void initFoodLayout() {
        mItemList = new ArrayList<>();
        mItemList.add(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.send_key)));
        // Appends to whatever text the layout gave the title. For example, a layout text "Result"
        // and a food whose toString is "Soup" give "Result - Soup".
        mNameText.setText(mNameText.getText()+" - "+mFoodModel.toString());
        mArrayAdapter = new ArrayAdapter<String>(SearchResultDialog.this.getActivity(),R.layout.layout_list_simple,R.id.itemText,mItemList);
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The food menu has a single row, so the index passed on here is always 0.
                mListener.onClick(SearchResultDialog.class,mParam,i);
            }
        });
    }

    private void initTabletLayout() {
        mItemList = new ArrayList<>();
        // Row order sets the indices the listener receives: 0 for the send_food_key entry and 1
        // for the combined send/sleep/awake entry.
        mItemList.add(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.send_food_key)));
        mItemList.add(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.send_key))+" "+Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.sleep_key))+" - "+Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),R.string.awake_key)));
        mNameText.setText(mNameText.getText()+" - "+mTabletModel.toString());
        mArrayAdapter = new ArrayAdapter<String>(SearchResultDialog.this.getActivity(),R.layout.layout_list_simple,R.id.itemText,mItemList);
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both menus pass the same class and indices starting at 0, so the listener has to
                // tell them apart by the type of mParam.
                mListener.onClick(SearchResultDialog.class,mParam,i);
            }
        });
    }


}
