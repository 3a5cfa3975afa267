/*
 * Holds one menu tile's data: the Items id that HomeActivity dispatches on, the drawable shown as
 * its background, and menuKey, which holds the already-localized label text that MenuFragment
 * passes in.
 */
package zennodex.calculus.com.zennodex.foodyadmin.home;

class MenuHolder {

    private int id;
    private String menuKey;
    private int imageId;

    public MenuHolder(int id, int imageId, String menuKey) {
        this.id = id;
        this.menuKey = menuKey;
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
