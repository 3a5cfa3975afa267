/*
 * Gson-mapped food category with a key and a sort order; it is compared and hashed only by the
 * inherited id.
 */
package zennodex.calculus.com.zennodex.model.food;

import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.ResponseModel;

public class FoodCategoryModel extends ResponseModel {
    @SerializedName("sortOrder")
    private int sortSeq;

    public String getFoodCategory() {
        return foodCategory;
    }

    public void setFoodCategory(String foodCategory) {
        this.foodCategory = foodCategory;
    }

    @SerializedName("fCategoryKey")
    private String foodCategory;

    public int getSortSeq() {
        return sortSeq;
    }

    public void setSortSeq(int sortSeq) {
        this.sortSeq = sortSeq;
    }

    @Override
    public String toString() {
        return foodCategory;
    }

    /**
     * Hashing by id keeps hashCode consistent with equals, which also compares only ids.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Two categories with id 7 but different keys are equal, so a HashSet keeps just one of them.
     */
    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        else if (!(object instanceof FoodCategoryModel))
            return false;
        else if (object == this)
            return true;
        else
            return ((FoodCategoryModel) object).getId() == this.getId();
    }
}
