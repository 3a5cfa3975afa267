package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

/**
 * Type of an ingredient; ingredients are ordered by its sortSeq.
 */
public class IngredientType {
    @SerializedName("sortSeq")
    private int sortSeq;

    public int getSortSeq() {
        return sortSeq;
    }
}
