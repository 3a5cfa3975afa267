/*
 * Lists the selectable Foody screen designs. Each pairs a numeric id and a display name with the
 * activity class that renders that design.
 */
package zennodex.calculus.com.zennodex.core;

import zennodex.calculus.com.zennodex.foody.spring.SpringActivity;
import zennodex.calculus.com.zennodex.foody.summer.SummerActivity;

public enum FoodyDesign {

    SUMMER_DESIGN(1, "Yaz Tasarım", SummerActivity.class),
    SPRING_DESING(2, "Bahar Tasarım", SpringActivity.class);
    private int id;
    private Class mClass;
    private String designName;

    private FoodyDesign(int id, String designName, Class mClass) {
        this.id = id;
        this.mClass = mClass;
        this.designName = designName;
    }

    public String getDesignName() {
        return this.designName;
    }

    /**
     * Returns the raw Class of the design's activity, either SummerActivity or SpringActivity.
     */
    public Class getmClass() {
        return this.mClass;
    }

    public int getId() {
        return this.id;
    }

}
