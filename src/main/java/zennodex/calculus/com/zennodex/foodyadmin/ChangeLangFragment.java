/*
 * Shows a dialog that lists each language from Utils.allLangs() as "locale - name". Tapping a row
 * applies that language through Utils.changeLocalLang and then starts RestaurantActivity. The rows
 * and the click handler both index into Utils.allLangs(), so they stay aligned only while it
 * returns the same entries in the same order.
 */
package zennodex.calculus.com.zennodex.foodyadmin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foodyadmin.restaurant.RestaurantActivity;

import java.util.ArrayList;
import java.util.List;

public class ChangeLangFragment extends DialogFragment {

    public static ChangeLangFragment newInstance() {
        return new ChangeLangFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Dil Se\u00e7imi");

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // A null parent is used because the AlertDialog supplies the container once the view is
        // passed to setView below.
        View view = inflater.inflate(R.layout.fragment_change_lang, null);
        ListView list = (ListView) view.findViewById(R.id.langList);

        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, initList()));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into allLangs(), which relies on
                // initList having built the rows in that same order.
                Utils.Lang lang = Utils.allLangs().get(position);
                Utils.changeLocalLang(getActivity().getBaseContext(), lang);

                // The dialog is not dismissed here; the only follow-up to the language change is
                // starting RestaurantActivity.
                Intent intent = new Intent(getActivity(), RestaurantActivity.class);
                startActivity(intent);
            }
        });

        builder.setView(view);
        return builder.create();
    }

    /**
     * Builds one label per entry of allLangs(), in order; a language with locale "tr" and name
     * "Turkish" becomes "tr - Turkish".
     */
    private List<String> initList() {
        List<String> langList = new ArrayList<>();
        for (Utils.Lang lang : Utils.allLangs()) {
            langList.add(lang.getLocale() + " - " + lang.getLang());
        }
        return langList;
    }
}
