/*
 * Stores the latest food list as JSON text in shared preferences and parses food JSON into
 * FoodResponseModel lists with Gson. It also turns one model into localized label and value rows.
 * bindFoods must run before the no-argument getFoods, which reads back what bindFoods stored under
 * LAST_FOOD. Each call opens its own SharedController on the held context.
 */
package zennodex.calculus.com.zennodex.controller;

import android.content.Context;

import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.core.Utils;
import zennodex.calculus.com.zennodex.foody.InfoItemHolder;
import zennodex.calculus.com.zennodex.model.food.FoodResponseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class FoodController {

    private Context context;

    public FoodController(Context context) {
        this.context = context;
    }

    /**
     * The lock covers only this FoodController instance. Clearing and then saving replaces the
     * stored list with the array's toString JSON text.
     */
    public synchronized void bindFoods(JSONArray foods) {
        SharedController controller = new SharedController(context);
        controller.clear(SharedController.SharedKeys.LAST_FOOD);
        controller.save(SharedController.SharedKeys.LAST_FOOD, foods);
    }

    public synchronized List<FoodResponseModel> getFoods() {
        SharedController controller = new SharedController(context);
        // Arrays.asList returns a fixed-size list backed by the parsed array, so callers cannot
        // add or remove items.
        return Arrays.asList(new Gson().fromJson(controller.get(SharedController.SharedKeys.LAST_FOOD), FoodResponseModel[].class));
    }

    public List<FoodResponseModel> getFoods(JSONArray foods) {
        return Arrays.asList(new Gson().fromJson(foods.toString(), FoodResponseModel[].class));
    }

    /**
     * Rows come in a fixed order: allergens, ingredients, categories, then cook types. A null or
     * empty list adds no row, so a model with none of them gives an empty list. Each label is
     * looked up in the model's language, which also switches the context's resource locale.
     */
    public List<InfoItemHolder> getFoodInfos(FoodResponseModel model) {
        List<InfoItemHolder> infos = new ArrayList<>();
        if (model.getAllergens() != null && !model.getAllergens().isEmpty()) {
            InfoItemHolder h = new InfoItemHolder(Utils.getMsgByKey(context, R.string.cont_allergen_key, model.getLang()),
                    Utils.seperatedString(model.getAllergens()));
            infos.add(h);
        }
        if (model.getIngredients() != null && !model.getIngredients().isEmpty()) {
            // Sorts the list that the getter returns into natural order, so its elements must be
            // Comparable.
            Collections.sort(model.getIngredients());
            InfoItemHolder h = new InfoItemHolder(Utils.getMsgByKey(context, R.string.cont_ingredient_key, model.getLang()),
                    Utils.seperatedString(model.getIngredients()));
            infos.add(h);
        }
        if (model.getCategories() != null && !model.getCategories().isEmpty()) {
            InfoItemHolder h = new InfoItemHolder(Utils.getMsgByKey(context, R.string.cont_category_key, model.getLang()),
                    Utils.seperatedString(model.getCategories()));
            infos.add(h);
        }
        if (model.getCookTypes() != null && !model.getCookTypes().isEmpty()) {
            InfoItemHolder h = new InfoItemHolder(Utils.getMsgByKey(context, R.string.cont_cooktype_key, model.getLang()),
                    Utils.seperatedString(model.getCookTypes()));
            infos.add(h);
        }
        return infos;
    }

}
