/*
 * Enumerates four screen designs, each with a numeric id, a short name, a title string and a
 * string resource key. whichDesign turns a stored numeric id back into a design and falls back to
 * SPRING_DESIGN for any id outside 1 to 4. allDesigns returns the four designs in declaration
 * order.
 */
package zennodex.calculus.com.zennodex.foody;

import zennodex.calculus.com.zennodex.R;

import java.util.ArrayList;
import java.util.List;

public enum DESIGN {

    SUMMER_DESIGN(1, "SUMMER","DigyFoody Yaz Tasarımı",R.string.design_summer_key),
    SPRING_DESIGN(2,"SPRING","DigyFoody Bahar Tasarımı", R.string.design_spring_key),
    WINTER_DESIGN(3,"WINTER","DigyFoody Kış Tasarımı", R.string.design_winter_key),
    COUPLE_DESIGN(4,"COUPLE","DigyFoody İkiz Tasarımı", R.string.design_couple_key);

    private int id;
    /**
     * This field differs from the enum's built-in name(): for SUMMER_DESIGN, getName() gives
     * "SUMMER" while name() gives "SUMMER_DESIGN".
     */
    private String name;
    private String TRtitle;
    /**
     * A string resource id, not a plain number.
     */
    private int key;

    DESIGN(int id,String name,String trTitle,int key) {
        this.id = id;
        this.name = name;
        this.TRtitle = trTitle;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public String getTRtitle() {
        return TRtitle;
    }

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    /**
     * Builds a new list on each call, so callers may change it without touching the constants.
     */
    public static List<DESIGN> allDesigns() {
        List<DESIGN> designs = new ArrayList<>();
        designs.add(SUMMER_DESIGN);
        designs.add(SPRING_DESIGN);
        designs.add(WINTER_DESIGN);
        designs.add(COUPLE_DESIGN);
        return designs;
    }

    /**
     * For example, 3 gives WINTER_DESIGN, while 0, 5 or -1 all give SPRING_DESIGN.
     */
    public static DESIGN whichDesign(int id) {
        if(id == 1)
            return SUMMER_DESIGN;
        else if(id == 2)
            return SPRING_DESIGN;
        else if(id == 3)
            return WINTER_DESIGN;
        else if(id == 4)
            return COUPLE_DESIGN;
        else
            return SPRING_DESIGN;
    }


}
