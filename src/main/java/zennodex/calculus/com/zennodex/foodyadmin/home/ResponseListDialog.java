/*
 * Shows a dialog that lists ResponseModel items, sorted by their toString text, with a search box
 * that filters the list as the user types. newInstance stores the list and the listener on fields
 * rather than in a Bundle. onCreateView sorts the list, builds the adapter and wires the close
 * button, search box and item clicks. onViewCreated then attaches the adapter. The listener and
 * list must both be non-null before the view is created.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.ResponseBaseAdapter;
import zennodex.calculus.com.zennodex.listener.MyItemClickListener;
import zennodex.calculus.com.zennodex.model.ResponseModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searchable dialog that lists ResponseModel items. A click is reported to the listener given to
 * newInstance. The instance is retained, so the list and listener outlive a configuration change.
 */
public class ResponseListDialog extends DialogFragment {

    /**
     * Holds the caller's list itself; onCreateView sorts this same list in place, so the caller
     * sees the new order too.
     */
    private List<? extends ResponseModel> itemList=null;
    private ResponseBaseAdapter mListAdapter;
    private ImageView mCloseButton;
    private EditText mSearcInput;
    private ListView mListView;
    private MyItemClickListener listener;

    public ResponseListDialog() {
    }

    public static ResponseListDialog newInstance(List<? extends ResponseModel> list, MyItemClickListener myItemClickListener)
    {
        ResponseListDialog dialog = new ResponseListDialog();
        dialog.itemList = list;
        dialog.listener = myItemClickListener;
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment applies it when it builds the
        // dialog, which happens after this.
        setFragmentStyles();
    }

    private void setFragmentStyles() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialogStyleV2Bg);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_response_list_dialog, container, false);

        mListView = (ListView)view.findViewById(R.id.itemList);
        mCloseButton = (ImageView)view.findViewById(R.id.closeDialog);

        // Sorts in place by toString text. If that comparison throws, for example on a null item,
        // md1 is reported as greater than md2.
        Collections.sort(itemList, new Comparator<ResponseModel>() {
            @Override
            public int compare(ResponseModel md1, ResponseModel md2) {
                try{
                    return md1.toString().compareTo(md2.toString());
                }catch(Exception e)
                {
                    return 1000000;
                }
            }
        });
        // The adapter is built here but attached only in onViewCreated, once the whole view
        // exists.
        this.mListAdapter = new ResponseBaseAdapter(getActivity(),R.layout.layout_list_simple,R.id.itemText ,itemList);
        mSearcInput = (EditText)view.findViewById(R.id.mSearchText);
        // Sets the input type to this flag alone, which turns off text suggestions for the search
        // box.
        mSearcInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
        mSearcInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every change to the text, using the full current text each time
                // rather than the changed part.
                Filter mFilter = mListAdapter.getFilter();
                mFilter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked item comes from the adapter at the clicked position, not from
                // itemList. The listener set in newInstance must be non-null.
                listener.onItemClick(mListView,mListAdapter.getItem(i),i);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mListView.setAdapter(mListAdapter);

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
