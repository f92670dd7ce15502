// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.1, not served): the chart's
// description text, which this chart draws no text for.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
