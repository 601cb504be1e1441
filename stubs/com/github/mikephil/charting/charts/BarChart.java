// Stand-in for MPAndroidChart's BarChart (not served by any registry here), a plain renderer: a
// View that keeps the BarData it is given and draws one bar per entry, each with its value above,
// the x labels from the XAxis's formatter, the value labels of both y axes and the data sets'
// legend. It draws at once; the animation is not rendered.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Locale;

/**
 * Unlike MPAndroidChart's BarChart, this is a plain View with no touch handling, so it cannot be
 * dragged, zoomed or tapped to highlight a bar; each onDraw recomputes the scale from the BarData
 * and the axis settings and paints the grid, axes, bars, values, x labels and legend in one pass.
 */
public class BarChart extends View {
    private BarData data;
    /**
     * Kept only so callers can switch it; no description text is ever drawn, whereas
     * MPAndroidChart draws the description's text in a corner while it is enabled.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right side repeats the left axis's labels, formatter and text size, and only this axis's
     * axis-line switch is read, whereas MPAndroidChart gives the right axis its own range, labels
     * and grid.
     */
    private final YAxis axisRight = new YAxis();
    private boolean fitBars;
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Whether the x range ends at the outer bars' edges rather than half a unit beyond them. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    /**
     * Both durations are ignored and the chart is redrawn straight at its final state, where
     * MPAndroidChart grows the bars over the given times.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Whether each bar stands in front of a grey full-height shadow. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String number(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        boolean empty = data.getXMin() > data.getXMax();
        float xMin = empty ? 0 : data.getXMin();
        float xMax = empty ? 0 : data.getXMax();
        float half = fitBars ? data.getBarWidth() / 2 : 0.5f;
        xMin -= half;
        xMax += half;
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0, empty ? 0 : data.getYMin());
        float yMax = empty ? yMin : data.getYMax();
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100;
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        float step = (yMax - yMin) / Math.max(1, axisLeft.getLabelCount() - 1);
        if (axisLeft.getGranularity() > 0) {
            step = (float) Math.ceil(step / axisLeft.getGranularity()) * axisLeft.getGranularity();
        }

        // Room for the y labels at the sides, the x labels and the legend.
        paint.setTextSize(sp(axisLeft.getTextSize()));
        float yLabelWidth = paint.measureText(number(yMax)) + dp(6);
        paint.setTextSize(sp(xAxis.getTextSize()));
        float xLabelHeight = paint.getFontSpacing() + dp(4);
        paint.setTextSize(sp(11));
        float legendHeight = paint.getFontSpacing() + dp(8);
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        RectF content = new RectF(getPaddingLeft() + yLabelWidth,
                getPaddingTop() + dp(8) + (xBottom ? 0 : xLabelHeight),
                getWidth() - getPaddingRight() - yLabelWidth,
                getHeight() - getPaddingBottom() - legendHeight - (xBottom ? xLabelHeight : 0));
        float xScale = content.width() / (xMax - xMin);
        float yScale = content.height() / (yMax - yMin);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // Y axes: labels on both sides, grid lines across.
        paint.setTextSize(sp(axisLeft.getTextSize()));
        paint.setStrokeWidth(dp(1));
        for (float v = yMin; v <= yMax + step / 1000; v += step) {
            float y = content.bottom - (v - yMin) * yScale;
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.rgb(220, 220, 220));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(Color.DKGRAY);
            String label = axisLeft.getValueFormatter() != null ? axisLeft.getValueFormatter().getFormattedValue(v, axisLeft) : number(v);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, content.left - dp(3), y + paint.getTextSize() / 3, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, content.right + dp(3), y + paint.getTextSize() / 3, paint);
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        // Bars with their values, and the x labels that do not overlap the previous one.
        float barHalf = data.getBarWidth() / 2 * xScale;
        float zeroY = content.bottom - (Math.max(0, yMin) - yMin) * yScale;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            float lastLabelEnd = -Float.MAX_VALUE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = content.left + (e.getX() - xMin) * xScale;
                float y = content.bottom - (e.getY() - yMin) * yScale;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.rgb(220, 220, 220));
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x - barHalf, content.top, x + barHalf, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(x - barHalf, Math.min(y, zeroY), x + barHalf, Math.max(y, zeroY), paint);

                paint.setColor(Color.DKGRAY);
                paint.setTextSize(sp(data.getValueTextSize()));
                canvas.drawText(number(e.getY()), x, Math.min(y, zeroY) - dp(3), paint);

                paint.setTextSize(sp(xAxis.getTextSize()));
                String label = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis) : number(e.getX());
                float width = label != null ? paint.measureText(label) : 0;
                if (label != null && x - width / 2 > lastLabelEnd) {
                    float y0 = xBottom ? content.bottom + paint.getTextSize() + dp(2) : content.top - dp(4);
                    canvas.drawText(label, x, y0, paint);
                    lastLabelEnd = x + width / 2 + dp(4);
                }
            }
        }

        // Legend: a colour square and the label of each set.
        paint.setTextSize(sp(11));
        paint.setTextAlign(Paint.Align.LEFT);
        float lx = getPaddingLeft() + dp(4);
        float ly = getHeight() - getPaddingBottom() - dp(6);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            paint.setColor(set.getColor(0));
            float box = paint.getTextSize() * 0.8f;
            canvas.drawRect(lx, ly - box, lx + box, ly, paint);
            lx += box + dp(4);
            if (set.getLabel() != null) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(set.getLabel(), lx, ly, paint);
                lx += paint.measureText(set.getLabel()) + dp(12);
            }
        }
    }
}
