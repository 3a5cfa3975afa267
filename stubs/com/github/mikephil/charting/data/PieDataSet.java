package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieDataSet: the entries of a pie with their slice colours (reused
 * from the start when there are more entries than colours) and the gap between slices in dp. The
 * stand-in's legend shows the labels of PieData, so the set's own label is not kept.
 */
public class PieDataSet {
    private final List<Entry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace = 0f;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        colors.add(ColorTemplate.getHoloBlue());
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public float getValueSum() {
        float sum = 0f;
        for (Entry e : entries)
            sum += e.getVal();
        return sum;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
    }
}
