package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ColorTemplate: tables of distinct colours for chart slices, light
 * enough for black text on them.
 */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFFF6A5A5, 0xFFA5D6A7, 0xFF9FC5F0, 0xFFFFE082, 0xFFD1B3E6};
    public static final int[] JOYFUL_COLORS = {0xFFFFB74D, 0xFF81D4FA, 0xFFE6EE9C, 0xFFF48FB1, 0xFF80CBC4};
    public static final int[] COLORFUL_COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F, 0xFFBA68C8};
    public static final int[] LIBERTY_COLORS = {0xFFB2DFDB, 0xFFC5CAE9, 0xFFD7CCC8, 0xFFDCEDC8, 0xFFB3E5FC};
    public static final int[] PASTEL_COLORS = {0xFFFFCCBC, 0xFFE1BEE7, 0xFFC8E6C9, 0xFFFFF9C4, 0xFFCFD8DC};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
