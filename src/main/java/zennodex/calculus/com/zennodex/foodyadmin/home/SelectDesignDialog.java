/*
 * Lets the admin pick one design from all designs and stores the choice in shared settings.
 * newInstance reads the stored design id, which must parse as an integer, and keeps the
 * controller; the retained instance keeps both across a configuration change. onCreateView titles
 * the dialog with the current design and lists all designs. A tap stores the tapped design's id
 * through the same controller and closes the dialog.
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
import zennodex.calculus.com.zennodex.controller.SharedController;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.DESIGN;

import java.util.ArrayList;
import java.util.List;

public class SelectDesignDialog extends DialogFragment {

    private DESIGN selectedDesign;
    private TextView mNameText;
    private ImageView mCloseButton;

    private List<String> mItemList;
    private ArrayAdapter<String> mArrayAdapter;
    private ListView mListView;
    private SharedController sharedController;


    public static SelectDesignDialog newInstance(SharedController controller) {
        SelectDesignDialog fragment = new SelectDesignDialog();
        // Integer.parseInt throws NumberFormatException when the stored value is not a whole
        // number, so the setting must already hold a saved id before the dialog is built.
        fragment.selectedDesign = DESIGN.whichDesign(Integer.parseInt(controller.get(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN)));
        fragment.sharedController = controller;
        // Retained, so the design and controller outlive a configuration change.
        fragment.setRetainInstance(true);
        return fragment;
    }

    public SelectDesignDialog() {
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

        View view = inflater.inflate(R.layout.fragment_select_design_dialog, container, false);
        mNameText = (TextView) view.findViewById(R.id.nameText);
        mCloseButton = (ImageView) view.findViewById(R.id.closeDialog);
        mListView = (ListView) view.findViewById(R.id.list);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDesignDialog.this.getDialog().dismiss();
            }
        });
        // set title
        mNameText.setText(Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),selectedDesign.getKey())));

        //add items
        mItemList = new ArrayList<>();
        // Rows follow the order of allDesigns, which the click handler relies on to turn a row
        // index back into a design.
        for (DESIGN d : DESIGN.allDesigns()){
            String key = Utils.makeFirstBigger(Utils.getMsgByKey(getActivity(),d.getKey()));
            mItemList.add(key);
        }

        mArrayAdapter = new ArrayAdapter<>(SelectDesignDialog.this.getActivity(),R.layout.layout_list_simple,R.id.itemText,mItemList);
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Calls allDesigns again, so it must return the designs in the same order as when
                // the rows were built; for example, row 2 maps to the third design of that list.
                DESIGN selected = DESIGN.allDesigns().get(i);
                // Only the id is stored. selectedDesign and the title stay as they were, so the
                // new choice is shown as the title the next time newInstance builds this dialog.
                sharedController.save(SharedController.SharedKeys.ADMIN_SELECTED_DESIGN,selected.getId());
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // The old dialog is closed with the old view; its dismiss message would also remove the
        // retained fragment once it is shown again.
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
