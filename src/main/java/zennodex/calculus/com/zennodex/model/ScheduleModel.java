/*
 * Pairs one food with one tablet; a list of these is what IFoodyService.sendFood(List) takes. Both
 * fields carry @Expose, so they stay in the JSON even when Gson is built to honor only exposed
 * fields.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.food.FoodModel;

public class ScheduleModel {
    @Expose
    @SerializedName("food")
    private FoodModel food;
    @Expose
    @SerializedName("tablet")
    private TabletModel tablet;

    public FoodModel getFood() {
        return food;
    }

    public void setFood(FoodModel food) {
        this.food = food;
    }

    public TabletModel getTablet() {
        return tablet;
    }

    public void setTablet(TabletModel tablet) {
        this.tablet = tablet;
    }
}
