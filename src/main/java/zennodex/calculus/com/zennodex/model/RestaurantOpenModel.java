/*
 * Restaurant record that also carries a buffets list from the "buffets" key, and inherits every
 * restaurant field and getter.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantOpenModel extends RestaurantModel {
    @SerializedName("buffets")
    private List<BuffetModel> buffets;

    public List<BuffetModel> getBuffets() {
        return buffets;
    }

    public void setBuffets(List<BuffetModel> buffets) {
        this.buffets = buffets;
    }
}
