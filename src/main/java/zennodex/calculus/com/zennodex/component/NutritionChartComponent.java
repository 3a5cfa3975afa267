/*
 * Draws a ring-shaped pie chart of fat, carbohydrate and protein from a NutritionModel, with the
 * calorie value written in the centre hole instead of as a slice. The constructor stores the model
 * and fills the label array before init, because init reads both when configuring the chart and
 * calling setData. setData builds the slices, colours and percentage formatting and hands them to
 * the chart.
 */
package zennodex.calculus.com.zennodex.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import zennodex.calculus.com.zennodex.R;
import zennodex.calculus.com.zennodex.model.food.NutritionModel;

import java.util.ArrayList;

public class NutritionChartComponent extends RelativeLayout {
    private PieChart mNutritionChart;
    private CardView mNutrtitionLayout;
    private Typeface tf;
    private NutritionModel nutritionModel;
    /**
     * Labels indexed 0 calorie, 1 fat, 2 carb, 3 protein; setData reads indexes 1 to 3 for slice
     * names and init puts index 0 under the centre value.
     */
    private String[] nutritionHeader = new String[4];

    public NutritionChartComponent(Context context, NutritionModel nutritionModel) {
        super(context);
        this.nutritionModel = nutritionModel;
        nutritionHeader[0] = "Calorie";
        nutritionHeader[1] = "Fat";
        nutritionHeader[2] = "Carb";
        nutritionHeader[3] = "Protein";

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.component_nutrition_chart, this);

        mNutritionChart = (PieChart) findViewById(R.id.nutritionChart);
        mNutritionChart.setUsePercentValues(true);
        mNutritionChart.setDescription("");
        mNutritionChart.setExtraOffsets(5, 10, 5, 5);
        mNutritionChart.setDragDecelerationFrictionCoef(0.95f);
        mNutritionChart.setCenterText(nutritionModel.getCalorie() + "\n" + nutritionHeader[0]);
        mNutritionChart.setDrawHoleEnabled(true);
        mNutritionChart.setTransparentCircleColor(Color.WHITE);
        mNutritionChart.setTransparentCircleAlpha(110);
        mNutritionChart.setHoleRadius(58f);
        mNutritionChart.setTransparentCircleRadius(61f);
        mNutritionChart.setDrawCenterText(true);
        mNutritionChart.setRotationAngle(0);
        mNutritionChart.setRotationEnabled(true);
        // A count of 2 makes setData's loop run for i equal to 0, 1 and 2, one pass per nutrient.
        setData(2, 100f);
        Legend l = mNutritionChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }


    private void setData(int count, float range) {
        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        // Each nutrient gets a slice only if its value truncated to int is above zero, so 0.4 g is
        // dropped. The x index is taken from xVals.size() before the label is added, which keeps
        // indexes contiguous: with fat 0.4, carb 12 and protein 3, carb gets index 0 and protein
        // index 1.
        for (int i = 0; i < count + 1; i++) {
            switch (i) {
                case 0:
                    if ((int) nutritionModel.getFat() > 0) {
                        yVals1.add(new Entry((float) nutritionModel.getFat(), xVals.size()));
                        xVals.add(nutritionHeader[1]);
                    }
                    break;
                case 1:
                    if ((int) nutritionModel.getCarbohydrate() > 0) {
                        yVals1.add(new Entry((float) nutritionModel.getCarbohydrate(), xVals.size()));
                        xVals.add(nutritionHeader[2]);


                    }
                    break;
                case 2:
                    if ((int) nutritionModel.getProtein() > 0) {
                        yVals1.add(new Entry((float) nutritionModel.getProtein(), xVals.size()));
                        xVals.add(nutritionHeader[3]);
                    }
                    break;

            }

        }

        // Colours are assigned to slices by position, so only the first entries of this combined
        // palette are used for the at most three slices.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        // With percent values enabled in init, slices show their share of the total: carb 12 and
        // protein 3 display as 80% and 20%.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(tf);
        mNutritionChart.setData(data);


        // Clears any highlighted slice and hides names drawn on the slices, leaving them to the
        // legend, then forces a redraw with the new data.
        mNutritionChart.highlightValues(null);
        mNutritionChart.setDrawSliceText(false);
        mNutritionChart.invalidate();
    }
}
