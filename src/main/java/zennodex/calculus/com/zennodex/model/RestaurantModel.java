/*
 * Gson-mapped restaurant record with a name, a description, logo and photo images, supported
 * languages as LangModel entries, and a status number. RestaurantOpenModel extends it with
 * buffets, so both read the same restaurant keys.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantModel extends ResponseModel {
    /**
     * langs has no initializer, so it stays null rather than empty when the JSON has no "langs"
     * key; check it before iterating.
     */
    @SerializedName("langs")
    private List<LangModel> langs;
    @SerializedName("restaurantDesc")
    private String restaurantDesc;
    @SerializedName("restaurantLogo")
    private ImageModel restaurantLogo;
    @SerializedName("restaurantName")
    private String restaurantName;
    @SerializedName("restaurantPhoto")
    private ImageModel restaurantPhoto;

    public List<LangModel> getLangs() {
        return langs;
    }

    public void setLangs(List<LangModel> langs) {
        this.langs = langs;
    }

    public String getRestaurantDesc() {
        return restaurantDesc;
    }

    public void setRestaurantDesc(String restaurantDesc) {
        this.restaurantDesc = restaurantDesc;
    }

    public ImageModel getRestaurantLogo() {
        return restaurantLogo;
    }

    public void setRestaurantLogo(ImageModel restaurantLogo) {
        this.restaurantLogo = restaurantLogo;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public ImageModel getRestaurantPhoto() {
        return restaurantPhoto;
    }

    public void setRestaurantPhoto(ImageModel restaurantPhoto) {
        this.restaurantPhoto = restaurantPhoto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Declared last but mapped like the others, because Gson matches fields by annotation, not by
     * position.
     */
    @SerializedName("status")
    private int status;
}
