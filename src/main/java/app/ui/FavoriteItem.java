/*
 * Holds one favorite entry as three strings plus their joined key.
 */
package app.ui;

public class FavoriteItem { // هذا الكلاس لإنشاء عناصر المفضلة
    public String name;
    public String position;
    public String path;
    public String allItem;

    /**
     * The arguments come as name, path, position. allItem joins them in that order, so "A", "b/c",
     * "3" gives "Ab/c3".
     */
    public FavoriteItem(String name, String path, String position) {
        this.name = name;
        this.position = position;
        this.path = path;
        this.allItem = name + path + position;
    }

    public String getName() {
        return name;
    }

    public String getAllItem() {
        return allItem;
    }

    public String getPath() {
        return path;
    }

    public String getPosition() {
        return position;
    }

}
