package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base of the server models: the record id. Two models of the same class with the same id are
 * equal, so a tablet listed under several buffets is kept once in a HashSet.
 */
public class ResponseModel {
    @Expose
    @SerializedName("id")
    protected int id;

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;
        else if (object == null || object.getClass() != getClass())
            return false;
        else
            return ((ResponseModel) object).getId() == this.getId();
    }
}
