/*
 * Shows one allergen from an AllergenModel as a row of text and icon inflated from a layout. The
 * constructor builds the lookup list, then init inflates the view, sets the text from the model
 * and looks up the model's id in that list to pick a drawable. The list must exist before init
 * runs, since the lookup walks it.
 */
package zennodex.calculus.com.zennodex.component;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.model.food.AllergenModel;

import java.util.ArrayList;
import java.util.List;

public class AllergenComponent extends RelativeLayout {
    private TextView mText;
    private ImageView mImage;

    private AllergenModel mAllergenModel;
    /**
     * Lookup table of the enum constants, filled by allAllergens in the constructor and null until
     * then.
     */
    private List<ALLERGEN> ALL_ALLERGENS = null;

    public AllergenComponent(Context context, AllergenModel mAllergenModel) {
        super(context);
        // Must come before init, whose findAllergen iterates this list.
        this.ALL_ALLERGENS = allAllergens();
        this.mAllergenModel = mAllergenModel;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.component_allergen, this);
        mText = (TextView) findViewById(R.id.text);
        mImage = (ImageView) findViewById(R.id.icon);

        ALLERGEN allergen = findAllergen(mAllergenModel.getId());

        mText.setText(mAllergenModel.getAlleren());
        // unknown allergen ids have no icon
        if (allergen != null)
            mImage.setImageResource(allergen.iconId);
    }

    /**
     * Adds every enum constant once, in declaration order.
     */
    private List<ALLERGEN> allAllergens() {
        List<ALLERGEN> l = new ArrayList<>();

        l.add(ALLERGEN.CRUSTA);
        l.add(ALLERGEN.EGG);
        l.add(ALLERGEN.FISH);
        l.add(ALLERGEN.DAIRY_P);
        l.add(ALLERGEN.GRO_PENA);
        l.add(ALLERGEN.SOY);
        l.add(ALLERGEN.NUTS);
        l.add(ALLERGEN.GULUTEN);
        l.add(ALLERGEN.CELERY);
        l.add(ALLERGEN.MUSTARD);
        l.add(ALLERGEN.SESAME);
        l.add(ALLERGEN.MOLLUS);
        l.add(ALLERGEN.LUPIN);
        l.add(ALLERGEN.SULFAT);

        return l;

    }


    /**
     * Linear scan that returns the first constant whose id equals the given id, or null when none
     * does; for example id 9 gives FISH and its fish icon, while id 3 gives null.
     */
    private ALLERGEN findAllergen(int id) {
        for (ALLERGEN all : ALL_ALLERGENS)
            if (all.id == id)
                return all;
        return null;
    }

    /**
     * Pairs each allergen id, as compared with AllergenModel.getId, with the drawable shown for
     * it.
     */
    private enum ALLERGEN {
        CRUSTA(7, R.drawable.ic_al_crustaceans), EGG(8, R.drawable.ic_al_eggs), FISH(9, R.drawable.ic_al_fish),
        DAIRY_P(10, R.drawable.ic_al_dairy), GRO_PENA(11, R.drawable.ic_al_groudnut_peanuts),
        SOY(12, R.drawable.ic_al_soy), NUTS(13, R.drawable.ic_al_tree_nuts), GULUTEN(14, R.drawable.ic_al_guluten),
        CELERY(15, R.drawable.ic_al_celery), MUSTARD(16, R.drawable.ic_al_mustard), SESAME(17, R.drawable.ic_al_sesame),
        MOLLUS(18, R.drawable.ic_al_molluscs), LUPIN(19, R.drawable.ic_al_lupin),
        SULFAT(20, R.drawable.ic_al_sulfate);

        int iconId, id;

        ALLERGEN(int id, int iconId) {
            this.iconId = iconId;
            this.id = id;
        }
    }
}
