/*
 * Plain holder for a food id and a design number, both 0 until set; it carries no JSON
 * annotations.
 */
package zennodex.calculus.com.zennodex.model.gcm;

public class SendFoodMessage {
    private int foodId;
    private int design;

    public int getDesign() {
        return design;
    }

    public void setDesign(int design) {
        this.design = design;
    }

    public int getFoodId() {
        return foodId;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }
}
