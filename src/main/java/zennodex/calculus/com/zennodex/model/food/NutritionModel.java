/*
 * Gson fills the four values from the JSON keys of the same names. These are primitive doubles, so
 * a key missing from the JSON leaves its value at 0.0 rather than null.
 */
package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

/**
 * Nutrition values of a food, per 100 g.
 */
public class NutritionModel {
    @SerializedName("calorie")
    private double calorie;
    @SerializedName("fat")
    private double fat;
    @SerializedName("carbohydrate")
    private double carbohydrate;
    @SerializedName("protein")
    private double protein;

    public double getCalorie() {
        return calorie;
    }

    public double getFat() {
        return fat;
    }

    public double getCarbohydrate() {
        return carbohydrate;
    }

    public double getProtein() {
        return protein;
    }
}
