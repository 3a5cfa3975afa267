package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.ResponseModel;

public class IngredientModel extends ResponseModel implements Comparable<IngredientModel> {
    @SerializedName("ingredientKey")
    private String ingredient;

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    @SerializedName("ingredientTypeModel")
    private IngredientType ingTypes;

    public IngredientType getIngTypes() {
        return ingTypes;
    }

    public void setIngTypes(IngredientType ingTypes) {
        this.ingTypes = ingTypes;
    }

    @Override
    public String toString() {
        return ingredient;
    }

    /**
     * Orders by ingredient type sortSeq ascending, so 2 comes before 5; ingredients with no type
     * come after the typed ones and compare equal among themselves, so a stable sort keeps their
     * input order.
     */
    @Override
    public int compareTo(IngredientModel another) {
        if (ingTypes != null && another.getIngTypes() != null)
            return ingTypes.getSortSeq() - another.getIngTypes().getSortSeq();
        else
            return (ingTypes == null ? 1 : 0) - (another.getIngTypes() == null ? 1 : 0);
    }
}
