/*
 * Numbers the home menu entries and pairs each with its background drawable. HomeActivity compares
 * a tapped MenuHolder's id against getId() to pick the action, so the ids must stay distinct.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

import zennodex.calculus.com.zennodex.R;

public enum Items {

    M_SEND_FOOD(0, R.drawable.bg_send_food),
    M_SCHEDULE(1, R.drawable.bg_schedule),
    M_REMOTE_REST(2, R.drawable.bg_remote_control),
    M_FOOD_DETAILS(3, R.drawable.bg_food_details),

    R_GENERAL(4, R.drawable.bg_blue),
    R_BUFFET(5, R.drawable.bg_black),
    R_TABLET(6, R.drawable.bg_red);

    private int id;
    private int imageId;

    Items(int id, int imageId) {
        this.id = id;
        this.imageId = imageId;
    }

    public int getId() {
        return id;
    }

    public int getImageId() {
        return imageId;
    }


}
