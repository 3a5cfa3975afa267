/*
 * Binds a list of allergen models to RecyclerView rows, each showing an icon and a text. The
 * constructor builds a private lookup of fourteen allergen entries, each pairing a numeric id with
 * a drawable. onBindViewHolder matches each model's id against that lookup to pick the row's icon,
 * and the row text comes straight from the model. The adapter keeps the caller's list reference,
 * so its row count and rows follow that list as it is read on each call.
 */
package zennodex.calculus.com.zennodex.foody;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.model.food.AllergenModel;

import java.util.ArrayList;
import java.util.List;

public class AllergenAdapter extends RecyclerView.Adapter<AllergenAdapter.AllergenHolder> {

    private List<AllergenModel> allList;
    /**
     * Filled once in the constructor so findAllergen can scan it on every bind.
     */
    private List<ALLERGEN>      ALL_ALLERGENS = null;


    public AllergenAdapter(List<AllergenModel> allList) {
        this.allList = allList;
        ALL_ALLERGENS = allAllergens();
    }

    @Override
    public AllergenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        try {
            // attachToRoot is false because RecyclerView attaches the row itself; an
            // InflateException is caught here and only logged.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_allergen, parent, false);
        } catch (InflateException e) {
            Log.e("INFLATE EROR", "inflate eror");
        }
        return new AllergenHolder(v);
    }

    @Override
    public void onBindViewHolder(AllergenHolder holder, int position) {
        // The model id must be one of the enum ids 7 to 20, and findAllergen returns null for any
        // other id; for example, id 12 resolves to SOY and its soy drawable.
        ALLERGEN allergen = findAllergen(allList.get(position).getId());
        holder.icon.setImageResource(allergen.iconId);
        holder.text.setText(allList.get(position).getAlleren());
    }

    @Override
    public int getItemCount() {
        // Read afresh on each call from the list passed to the constructor.
        return allList.size();
    }


    public class AllergenHolder extends RecyclerView.ViewHolder  {

        ImageView icon;
        TextView  text;

        public AllergenHolder(View view) {
            super(view);

            // Both views are looked up once per holder, so binding does not search the row again.
            text = (TextView) view.findViewById(R.id.text);
            icon = (ImageView) view.findViewById(R.id.icon);

        }
    }


    /**
     * Each entry maps a model id (first argument) to an icon drawable (second argument); the ids
     * run contiguously from 7 to 20.
     */
    private enum ALLERGEN {

        CRUSTA(  7, R.drawable.ic_al_crustaceans),
        EGG(     8, R.drawable.ic_al_eggs),
        FISH(    9, R.drawable.ic_al_fish),
        DAIRY_P( 10, R.drawable.ic_al_dairy),
        GRO_PENA(11, R.drawable.ic_al_groudnut_peanuts),
        SOY(     12, R.drawable.ic_al_soy),
        NUTS(    13, R.drawable.ic_al_tree_nuts),
        GULUTEN( 14, R.drawable.ic_al_guluten),
        CELERY(  15, R.drawable.ic_al_celery),
        MUSTARD( 16, R.drawable.ic_al_mustard),
        SESAME(  17, R.drawable.ic_al_sesame),
        MOLLUS(  18, R.drawable.ic_al_molluscs),
        LUPIN(   19, R.drawable.ic_al_lupin),
        SULFAT(  20, R.drawable.ic_al_sulfate);


        int iconId;
        int id;


        ALLERGEN(int id, int iconId) {
            this.iconId = iconId;
            this.id = id;
        }
    }

    /**
     * Lists the entries in declaration order, which is the order findAllergen scans them.
     */
    private List<ALLERGEN> allAllergens() {
        List<ALLERGEN> all = new ArrayList<>();
        all.add(ALLERGEN.CRUSTA);
        all.add(ALLERGEN.EGG);
        all.add(ALLERGEN.FISH);
        all.add(ALLERGEN.DAIRY_P);
        all.add(ALLERGEN.GRO_PENA);
        all.add(ALLERGEN.SOY);
        all.add(ALLERGEN.NUTS);
        all.add(ALLERGEN.GULUTEN);
        all.add(ALLERGEN.CELERY);
        all.add(ALLERGEN.MUSTARD);
        all.add(ALLERGEN.SESAME);
        all.add(ALLERGEN.MOLLUS);
        all.add(ALLERGEN.LUPIN);
        all.add(ALLERGEN.SULFAT);

        return all;
    }


    /**
     * Scans all fourteen entries in order and returns the first one whose id equals the argument,
     * or null if none matches.
     */
    private ALLERGEN findAllergen(int id) {
        for (ALLERGEN all : ALL_ALLERGENS) {
            if (all.id == id)
                return all;
        }
        return null;
    }

}
