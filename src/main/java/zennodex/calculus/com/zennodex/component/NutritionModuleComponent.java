/*
 * Shows the protein, fat, calorie and carbohydrate values of a NutritionModel as four label and
 * value pairs. init inflates the layout, binds the eight text views, then fills the labels with
 * strings looked up for the given language and the values from the model; both steps need the
 * views bound first.
 */
package zennodex.calculus.com.zennodex.component;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.model.food.NutritionModel;

public class NutritionModuleComponent extends RelativeLayout {
    private TextView carbonHeader, calorieHeader, fatHeader, proteinHeader;
    private TextView carbonText, calorieText, fatText, proteinText;
    private NutritionModel nutritionModel;
    private String lang;

    public NutritionModuleComponent(Context context, NutritionModel nutritionModel, String lang) {
        super(context);
        this.nutritionModel = nutritionModel;
        this.lang = lang;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.component_nutrition, this);

        proteinHeader = (TextView) findViewById(R.id.keyProt);
        fatHeader = (TextView) findViewById(R.id.keyFat);
        calorieHeader = (TextView) findViewById(R.id.keyCalorie);
        carbonHeader = (TextView) findViewById(R.id.keyCarb);
        proteinText = (TextView) findViewById(R.id.valueProt);
        fatText = (TextView) findViewById(R.id.valueFat);
        calorieText = (TextView) findViewById(R.id.valueCalorie);
        carbonText = (TextView) findViewById(R.id.valueCarb);


        setHeaderTexts();
        setNutritions();
    }


    private void setNutritions() {
        // With a null model the value views keep their inflated content.
        if (nutritionModel != null) {
            proteinText.setText(doubleToString(nutritionModel.getProtein()));
            fatText.setText(doubleToString(nutritionModel.getFat()));
            calorieText.setText(doubleToString(nutritionModel.getCalorie()));
            carbonText.setText(doubleToString(nutritionModel.getCarbohydrate()));
        }
    }


    private void setHeaderTexts() {
        // Each label comes from Utils.getMsgByKey with the context, a string resource id and lang;
        // a NullPointerException on any call stops the labels after it from being set.
        try {

            carbonHeader.setText(Utils.getMsgByKey(getContext(), R.string.nut_carb_key, this.lang));
            calorieHeader.setText(Utils.getMsgByKey(getContext(), R.string.nut_calorie_key, this.lang));
            fatHeader.setText(Utils.getMsgByKey(getContext(), R.string.nut_fat_key, this.lang));
            proteinHeader.setText(Utils.getMsgByKey(getContext(), R.string.nut_protein_key, this.lang));
        } catch (NullPointerException e) {
            //do nothing
        }
    }

    /**
     * Uses Double.toString, so 5 shows as 5.0 and no rounding is applied.
     */
    private String doubleToString(double value) {
        return Double.toString(value);

    }

}
