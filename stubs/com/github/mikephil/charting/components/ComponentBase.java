// Stand-in for MPAndroidChart's chart component base (com.github.mikephil.charting.components.ComponentBase);
// compiles the dead chart code in NetStatusActivity, does nothing.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public void setEnabled(boolean enabled) {
    }
}
