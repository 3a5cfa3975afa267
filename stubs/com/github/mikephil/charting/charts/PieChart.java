/*
 * Stores each setter's value in a field and builds the whole picture in onDraw. It first measures
 * the legend labels to reserve a column on the right, then fits the pie as a circle into the
 * remaining area inside the extra offsets. It then draws the slices, the hole circles with the
 * centre text, the text at each slice's middle angle, the legend rows and the description. Only
 * setData calls invalidate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart: a View that keeps the data and settings it is given and
 * draws them: one slice per entry in proportion to its value, in the data set's colours, starting
 * at the rotation angle (degrees clockwise from 3 o'clock); the hole (radii in percent of the
 * pie's) with its centre text; on each slice its value, or its share in percent when percent
 * values are on, and its label when slice text is on; the legend right of the pie; the
 * description at the bottom right.
 * Offsets, spaces and text sizes are in dp. Drag rotation and highlighting are not drawn.
 */
public class PieChart extends View {
    private static final float LEGEND_TEXT_SIZE = 12f;
    private static final float LEGEND_BOX_SIZE = 9f;

    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();

    private PieData data;
    private boolean usePercentValues;
    private String description = "";
    private float[] extraOffsets = new float[4];
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawSliceText = true;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;

    private float centerX;
    private float centerY;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Does nothing here, so no slice is ever shown highlighted; MPAndroidChart's chart highlights
     * the given values.
     */
    public void highlightValues(Entry[] entries) {
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    /**
     * Ignored, since nothing here spins; MPAndroidChart uses it to slow the pie after a fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setDrawSliceText(boolean drawSliceText) {
        this.drawSliceText = drawSliceText;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored: this pie never turns under a drag, while MPAndroidChart's pie rotates by touch when
     * this is enabled.
     */
    public void setRotationEnabled(boolean rotationEnabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null)
            return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> labels = data.getXVals();

        // The legend takes the right side; the pie is centred in what is left.
        paint.setTypeface(null);
        paint.setTextSize(LEGEND_TEXT_SIZE * dp);
        float labelWidth = 0f;
        for (String label : labels)
            labelWidth = Math.max(labelWidth, paint.measureText(label));
        // The legend's position is never read, so the legend always sits right of the pie;
        // MPAndroidChart places it by that setting.
        float legendWidth = labels.isEmpty() ? 0f : (LEGEND_BOX_SIZE + legend.getXEntrySpace()) * dp + labelWidth;
        float left = extraOffsets[0] * dp;
        float top = extraOffsets[1] * dp;
        float right = getWidth() - extraOffsets[2] * dp - legendWidth;
        float legendLeft = right;
        float bottom = getHeight() - extraOffsets[3] * dp;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f)
            return;
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;

        float total = set.getValueSum();
        float gap = (float) Math.toDegrees(set.getSliceSpace() * dp / radius);
        float[] middles = new float[entries.size()];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0f ? 360f * entries.get(i).getVal() / total : 0f;
            middles[i] = angle + sweep / 2f;
            oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            paint.setColor(set.getColor(i));
            float space = entries.size() > 1 ? Math.min(gap, sweep) : 0f;
            canvas.drawArc(oval, angle + space / 2f, sweep - space, true, paint);
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
            if (drawCenterText && centerText != null) {
                paint.setColor(Color.BLACK);
                drawLines(canvas, centerText.toString().split("\n"), centerX, centerY);
            }
        }

        // Values (and labels) sit halfway across the ring, or at two thirds of the radius.
        float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 2f / 3f;
        paint.setColor(data.getValueTextColor());
        paint.setTypeface(data.getValueTypeface());
        paint.setTextSize(data.getValueTextSize() * dp);
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            String text = data.formatValue(usePercentValues && total > 0f ? value / total * 100f : value);
            String[] lines = drawSliceText && i < labels.size() ? new String[]{text, labels.get(i)} : new String[]{text};
            drawLines(canvas, lines, centerX + dx(middles[i], textRadius), centerY + dy(middles[i], textRadius));
        }

        paint.setTypeface(null);
        paint.setTextSize(LEGEND_TEXT_SIZE * dp);
        float row = paint.getFontSpacing() + legend.getYEntrySpace() * dp;
        float y = (top + bottom - row * labels.size()) / 2f + legend.getYOffset() * dp;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(set.getColor(i));
            float boxTop = y + (row - LEGEND_BOX_SIZE * dp) / 2f;
            canvas.drawRect(legendLeft, boxTop, legendLeft + LEGEND_BOX_SIZE * dp, boxTop + LEGEND_BOX_SIZE * dp, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(labels.get(i), legendLeft + (LEGEND_BOX_SIZE + legend.getXEntrySpace()) * dp,
                    y + (row - paint.ascent() - paint.descent()) / 2f, paint);
            y += row;
        }

        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - extraOffsets[2] * dp, bottom - paint.descent(), paint);
        }
    }

    /** Draws the lines centred, as a block, on (x, y). */
    private void drawLines(Canvas canvas, String[] lines, float x, float y) {
        paint.setTextAlign(Paint.Align.CENTER);
        float spacing = paint.getFontSpacing();
        float baseline = y - spacing * (lines.length - 1) / 2f - (paint.ascent() + paint.descent()) / 2f;
        for (String line : lines) {
            canvas.drawText(line, x, baseline, paint);
            baseline += spacing;
        }
    }

    private static float dx(float angle, float distance) {
        return (float) Math.cos(Math.toRadians(angle)) * distance;
    }

    private static float dy(float angle, float distance) {
        return (float) Math.sin(Math.toRadians(angle)) * distance;
    }
}
