package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

/**
 * An image on the image host; the path is appended to the host's address.
 */
public class ImageModel {
    @SerializedName("imagePath")
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
