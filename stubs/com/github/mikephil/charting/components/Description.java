// Stand-in for MPAndroidChart (not served by any registry here): the chart's description label. The
// stand-in chart is never given a description text, so it only keeps whether one is shown.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
