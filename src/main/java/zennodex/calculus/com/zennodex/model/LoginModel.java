package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login call; a missing "login" key counts as a refused login.
 */
public class LoginModel {
    @SerializedName("login")
    private boolean login;
    @SerializedName("userModel")
    private UserModel userModel;
    @SerializedName("token")
    private String token;

    public boolean isLogin() {
        return login;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public String getToken() {
        return token;
    }
}
