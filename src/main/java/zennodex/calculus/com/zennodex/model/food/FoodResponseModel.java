/*
 * Gson reads one entry of a tablet's food list into this model: the food, its language code and
 * language record, its nutrition, and its allergen, ingredient, category and cook-type lists. It
 * has only getters, so every value comes from parsing, and a key missing from the JSON leaves its
 * field null.
 */
package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.LangModel;

import java.util.List;

/**
 * One food in one language, as an entry of the tablet's food list.
 */
public class FoodResponseModel {
    @SerializedName("food")
    private FoodModel food;
    /**
     * Language code, such as "en".
     */
    @SerializedName("lang")
    private String lang;
    @SerializedName("dicLang")
    private LangModel dicLang;
    @SerializedName("nutrition")
    private NutritionModel nutrition;
    @SerializedName("allergens")
    private List<AllergenModel> allergens;
    /**
     * Plain texts rather than models; the food's info rows show them joined.
     */
    @SerializedName("ingredients")
    private List<String> ingredients;
    @SerializedName("categories")
    private List<FoodCategoryModel> categories;
    @SerializedName("cookTypes")
    private List<String> cookTypes;

    public FoodModel getFood() {
        return food;
    }

    public String getLang() {
        return lang;
    }

    public LangModel getDicLang() {
        return dicLang;
    }

    public NutritionModel getNutrition() {
        return nutrition;
    }

    /**
     * Null when the key is absent, as for a food parsed from {lang:'en'}.
     */
    public List<AllergenModel> getAllergens() {
        return allergens;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public List<FoodCategoryModel> getCategories() {
        return categories;
    }

    public List<String> getCookTypes() {
        return cookTypes;
    }
}
