/*
 * Adds a restaurant id to the authentication data; with no annotation, Gson maps it from the key
 * "restId".
 */
package zennodex.calculus.com.zennodex.model;

public class AuthFoodModel extends AuthModel {
    private int restId;

    public int getRestId() {
        return restId;
    }

    public void setRestId(int restId) {
        this.restId = restId;
    }
}
