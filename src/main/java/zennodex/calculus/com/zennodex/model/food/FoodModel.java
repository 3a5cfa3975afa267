/*
 * Read-only food record: its key comes only from the JSON "food_key", and toString falls back to
 * the id.
 */
package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.ResponseModel;

public class FoodModel extends ResponseModel {

    @SerializedName("food_key")
    private String food;

    /**
     * With no key and id 12, this returns "12".
     */
    @Override
    public String toString() {
        return food == null ? Integer.toString(id) : food;
    }

    public String getFood() {
        return food;
    }
}
