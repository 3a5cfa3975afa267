/*
 * Allergen entry that Gson fills from "allergenKey" into the alleren field; its string form is
 * that key, which may be null.
 */
package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.ResponseModel;

public class AllergenModel extends ResponseModel {
    @SerializedName("allergenKey")
    private String alleren;

    public String getAlleren() {
        return alleren;
    }

    public void setAlleren(String alleren) {
        this.alleren = alleren;
    }

    @Override
    public String toString() {
        return alleren;
    }
}
