/*
 * Gson maps this model to and from JSON under the keys below. A login body is built through the
 * name and password setters. A parsed answer gives back the token and the company, and any field
 * whose key is absent stays null.
 */
package zennodex.calculus.com.zennodex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Admin user: the login request body, and the user of the stored login answer.
 */
public class UserModel {
    @SerializedName("userName")
    private String userName;
    @SerializedName("userPass")
    private String userPass;
    @SerializedName("token")
    private String token;
    @SerializedName("userCompany")
    private CompanyModel userCompany;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CompanyModel getUserCompany() {
        return userCompany;
    }
}
