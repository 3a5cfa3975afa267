/*
 * Builds a user for a login request and checks a login response, storing it under LOGIN when it
 * succeeds. Later it rebuilds the session user from that stored JSON, with the token attached.
 */
package zennodex.calculus.com.zennodex.controller;

import android.content.Context;

import com.google.gson.Gson;

import zennodex.calculus.com.zennodex.model.LoginModel;
import zennodex.calculus.com.zennodex.model.UserModel;

import org.json.JSONObject;

public class LoginController {

    private Context context;

    public LoginController(Context context) {
        this.context = context;
    }

    public UserModel initPostUser(String name, String pass) {
        UserModel user = new UserModel();
        user.setUserName(name);
        user.setUserPass(pass);
        return user;
    }

    /**
     * The raw response JSON is saved rather than the parsed model, so that getSessionUser can
     * parse it again. A failed login leaves any stored value untouched.
     */
    public boolean login(JSONObject jobject, SharedController sp) {
        LoginModel loginModel = new Gson().fromJson(jobject.toString(), LoginModel.class);
        if (loginModel.isLogin()) {
            sp.save(SharedController.SharedKeys.LOGIN, jobject);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a LOGIN entry saved by an earlier successful login, because the user and the token are
     * both read from it.
     */
    public UserModel getSessionUser(SharedController sp) {
        LoginModel loginModel = (LoginModel) sp.get(SharedController.SharedKeys.LOGIN, LoginModel.class);
        UserModel userModel=loginModel.getUserModel();
        userModel.setToken(loginModel.getToken());
        return userModel;
    }

}
