package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry: one value of a chart. The chart pairs entries with their
 * labels by position; the x index is kept as given.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }
}
