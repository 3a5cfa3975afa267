/*
 * Shows a multi-select list of ResponseModel items, sorted by toString, with sleep and wake
 * buttons. The TYPE given to newInstance decides whether the checked items go to the service as
 * buffets or as tablets. onClick gathers the checked rows, chooses one of four service calls from
 * the type and the button, then closes the dialog right after handing off the request. The items,
 * service and type are set only by newInstance, so an instance created another way has a null list
 * and fails in onViewCreated.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.model.ResponseModel;
import zennodex.calculus.com.zennodex.service.IFoodyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class CommandDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Picks which pair of service calls the sleep and wake buttons reach.
     */
    public enum TYPE {
        BUFFET, TABLET
    }

    private List<ResponseModel> itemsList;
    private IFoodyService iFoodyService;
    private ArrayAdapter<ResponseModel> mAdapter;
    /**
     * If the type is null, neither branch in onClick matches and a click sends nothing.
     */
    private TYPE type;

    private ListView mListView;
    private ImageView mCloseButton;
    private Button mSleepButton;
    private Button mWakeButton;
    private TextView mTextView;

    /**
     * The items, service and type are kept only in fields, not in arguments. The instance is
     * retained, so they outlive a configuration change.
     */
    public static CommandDialog newInstance(List<ResponseModel> items, IFoodyService iFoodyService, TYPE type) {
        CommandDialog command = new CommandDialog();
        command.itemsList = items;
        command.iFoodyService = iFoodyService;
        command.type = type;
        command.setRetainInstance(true);
        return command;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it is called from onCreate.
        setFragmentStyles();
    }

    private void setFragmentStyles() {
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialogStyleV2Bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_command_dialog, container, false);
        mListView = (ListView) v.findViewById(R.id.list);
        mSleepButton = (Button) v.findViewById(R.id.sleepButton);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        mSleepButton.setOnClickListener(this);
        mWakeButton = (Button) v.findViewById(R.id.wakeButton);
        mWakeButton.setOnClickListener(this);
        mTextView = (TextView) v.findViewById(R.id.nameText);
        mCloseButton = (ImageView) v.findViewById(R.id.closeDialog);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // Multiple choice mode makes the list track the per-row checked states that onClick reads.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Sorts the caller's own list in place, so the caller sees the new order too. The
        // comparison is by string, so "Tablet 10" sorts before "Tablet 2".
        Collections.sort(itemsList, new Comparator<ResponseModel>() {
            @Override
            public int compare(ResponseModel o1, ResponseModel o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });
        // The adapter wraps the sorted list, so a checked position in onClick maps to the matching
        // item.
        mAdapter = new ArrayAdapter<ResponseModel>(getActivity(), android.R.layout.simple_list_item_multiple_choice, itemsList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // The old dialog is closed with the old view; its dismiss message would also remove the
        // retained fragment once it is shown again.
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The array also keeps rows that were checked and then unchecked, with the value false.
        // Checking rows 0 and 2 and then unchecking 0 gives keys {0, 2} and values {false, true},
        // so only row 2 is sent.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        List<ResponseModel> checkedItems = new ArrayList<ResponseModel>();

        for (int i = 0; i < checked.size(); i++) {
            int position = checked.keyAt(i);

            if (checked.valueAt(i)) {
                checkedItems.add(mAdapter.getItem(position));
            }
        }

        // With nothing checked, a click does nothing and the dialog stays open.
        if (checkedItems.size() > 0) {
            if (type == TYPE.TABLET) {
                if (v.getId() == R.id.sleepButton) {
                    sleepTablets(checkedItems);
                } else if (v.getId() == R.id.wakeButton) {
                    wakeTablets(checkedItems);
                }
            } else if (type == TYPE.BUFFET) {
                if (v.getId() == R.id.sleepButton) {
                    sleepBuffets(checkedItems);
                } else if (v.getId() == R.id.wakeButton) {
                    wakeBuffets(checkedItems);
                }
            }
        }
    }

    private void closeDialog() {
        // getDialog() is null when the fragment is not showing as a dialog, so the dismiss is
        // skipped in that case.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    /**
     * Shows the failure with the list's context, which outlives the dialog that is already closed.
     */
    private void onRequestFailed() {
        Toast.makeText(mListView.getContext(),
                Utils.getMsgByKey(mListView.getContext(), R.string.fail_request_key), Toast.LENGTH_LONG)
                .show();
    }

    /**
     * The dialog closes as soon as the request is handed to the service. The response is ignored;
     * an error shows a message.
     */
    private void wakeBuffets(List<ResponseModel> ids) {
        iFoodyService.wakeBuffets(ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFailed();
            }
        });
        closeDialog();
    }

    /**
     * Same flow as wakeBuffets, using the service's sleep call for buffets.
     */
    private void sleepBuffets(List<ResponseModel> ids) {
        iFoodyService.sleepBuffets(ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFailed();
            }
        });
        closeDialog();
    }

    /**
     * Same flow as wakeBuffets, using the service's wake call for tablets.
     */
    private void wakeTablets(List<ResponseModel> ids) {
        iFoodyService.wakeTablets(ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFailed();
            }
        });
        closeDialog();
    }

    /**
     * Same flow as wakeBuffets, using the service's sleep call for tablets.
     */
    private void sleepTablets(List<ResponseModel> ids) {
        iFoodyService.sleepTablets(ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestFailed();
            }
        });
        closeDialog();
    }
}
