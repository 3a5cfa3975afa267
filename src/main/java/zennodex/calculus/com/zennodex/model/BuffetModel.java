package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A buffet of a restaurant and the tablets standing at it; buffets sort by id.
 */
public class BuffetModel extends ResponseModel implements Comparable<BuffetModel> {
    @SerializedName("buffetName")
    private String buffetName;
    @SerializedName("tablets")
    private List<TabletModel> tablets;

    public String getBuffetName() {
        return buffetName;
    }

    public void setBuffetName(String buffetName) {
        this.buffetName = buffetName;
    }

    public List<TabletModel> getTablets() {
        return tablets;
    }

    public void setTablets(List<TabletModel> tablets) {
        this.tablets = tablets;
    }

    @Override
    public String toString() {
        return buffetName;
    }

    /**
     * Ascending id, so an entry built with id 0 comes before the server's buffets.
     */
    @Override
    public int compareTo(BuffetModel another) {
        return Integer.compare(id, another.getId());
    }
}
