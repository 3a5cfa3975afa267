/*
 * Gson fills this model from a JSON object with the keys "food" and "foodCategories". Only the
 * food has a setter, so the category list comes from parsing alone and stays null when that key is
 * absent.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.food.FoodCategoryModel;
import zennodex.calculus.com.zennodex.model.food.FoodModel;

import java.util.List;

/**
 * A food with the categories it is listed under.
 */
public class FoodyDetailsModel {
    @SerializedName("food")
    private FoodModel food;
    @SerializedName("foodCategories")
    private List<FoodCategoryModel> foodCategories;

    public FoodModel getFood() {
        return food;
    }

    public void setFood(FoodModel food) {
        this.food = food;
    }

    public List<FoodCategoryModel> getFoodCategories() {
        return foodCategories;
    }
}
