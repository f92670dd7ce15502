/*
 * Base for chart renderers that decides which data sets and entries are drawn and scales the
 * drawable range by the animator's horizontal phase. The shared visibleRange holds the first and
 * last entry indices of the visible window and how many entries to draw; compute refreshes it from
 * the chart's visible X bounds.
 */
package unnamed;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class ChartRenderer extends DataRendererBase {
    // 可见区间对象
    protected VisibleRange visibleRange = new VisibleRange();

    public ChartRenderer(ChartViewPortHandler chartViewPortHandler, AdWrapper adWrapper) {
        super(chartViewPortHandler, adWrapper);
    }

    /**
     * A data set qualifies only when it is visible and at least one of value text or icons is
     * enabled, so a hidden set is skipped even with both enabled.
     */
    protected boolean shouldDrawDataSet(ChartDataSet2 chartDataSet2) {
        return chartDataSet2.isVisible() && (chartDataSet2.isDrawValuesEnabled() || chartDataSet2.isDrawIconsEnabled());
    }


    protected boolean isEntryInRange(Entry entry, ChartTransformer chartTransformer) {
        if (entry == null) {
            return false;
        } else {
            // An entry is in range while its index is below entry count times phaseX; with 100
            // entries at phase 0.5, indices 0 to 49 pass.
            float lowerValueToLocal = chartTransformer.getEntryIndex(entry);
            return !(lowerValueToLocal >= chartTransformer.getEntryCount() * animator.getPhaseX());
        }
    }

    protected class VisibleRange {
        public int count; //对用于窗口的 entry 数量
        public int minX;
        public int maxX;

        //窗口大小： entry 数量
        public void compute(ChartView chartView, ChartTransformer transformer) {
            // Clamps the phase to 0..1 so the count below never exceeds the window or goes
            // negative.
            float animPhaseX = Math.max(0.f, Math.min(1.f, animator.getPhaseX()));

            float lowestX = chartView.getLowestVisibleX();
            float highestX = chartView.getHighestVisibleX();

            // get the first and last entries for the current window

            Entry entryFrom = transformer.getEntryForXValue(lowestX, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = transformer.getEntryForXValue(highestX, Float.NaN, DataSet.Rounding.UP);

            // A missing entry at either edge falls back to index 0.
            minX = entryFrom == null ? 0 : transformer.getEntryIndex(entryFrom);
            maxX = entryTo == null ? 0 : transformer.getEntryIndex(entryTo);

            // With minX 10, maxX 30 and phase 0.5 this gives 10; the cast truncates toward zero.
            count = (int) ((maxX - minX) * animPhaseX);
        }
    }
}
