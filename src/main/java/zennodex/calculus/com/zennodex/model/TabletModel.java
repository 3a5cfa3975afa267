/*
 * Gson-mapped tablet record holding its key, MAC, company id, push registration id, status and
 * last food, plus a company link that is not serialized. Text fields start non-null and numbers
 * start at 0 or 1, so a tablet built in code has usable defaults before any setter runs.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import zennodex.calculus.com.zennodex.model.food.FoodModel;

public class TabletModel extends ResponseModel {
    @Expose
    @SerializedName("lastFood")
    private FoodModel lastFood;

    /**
     * The class has an implicit no-argument constructor, so Gson runs these initializers, and a
     * key missing from the JSON keeps its initial value instead of becoming null.
     */
    @Expose
    @SerializedName("tabletKey")
    private String tabletKey = "";
    @Expose
    @SerializedName("tabletMac")
    private String tabletMac = "";

    @Expose
    @SerializedName("companyId")
    private int companyId = 0;

    @Expose
    @SerializedName("gcmRegId")
    private String gcmRegId = "";

    /**
     * Status starts at 1, so a tablet built in code carries that value until setStatus or the JSON
     * changes it.
     */
    @Expose
    @SerializedName("status")
    private int status = 1;


    @Expose(deserialize = false, serialize = false)
    private CompanyModel companyModel = null;

    public FoodModel getLastFood() {
        return lastFood;
    }

    public void setLastFood(FoodModel lastFood) {
        this.lastFood = lastFood;
    }

    /**
     * Returns only the tablet key, so any string display of a tablet shows its key.
     */
    @Override
    public String toString() {
        return tabletKey;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getGcmRegId() {
        return gcmRegId;
    }

    public void setGcmRegId(String gcmRegId) {
        this.gcmRegId = gcmRegId;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTabletKey() {
        return tabletKey;
    }

    public void setTabletKey(String tabletKey) {
        this.tabletKey = tabletKey;
    }

    public String getTabletMac() {
        return tabletMac;
    }

    public void setTabletMac(String tabletMac) {
        this.tabletMac = tabletMac;
    }
}
