/*
 * Gson-mapped authentication result: a boolean flag and the tablet record, which is read from the
 * "tabletModel" key into the tablet field.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

public class AuthModel {
    @SerializedName("authentication")
    private boolean authentication;
    @SerializedName("tabletModel")
    private TabletModel tablet;

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public TabletModel getTablet() {
        return tablet;
    }

    public void setTablet(TabletModel tablet) {
        this.tablet = tablet;
    }
}
