// Stands for the screen-adaptation library's default strategy. Plain: this build adapts no
// screen density, so an activity keeps the density the system gives it.
package me.jessyan.autosize;

import android.app.Activity;

public class DefaultAutoAdaptStrategy {
    public void applyAdapt(Object target, Activity activity) {
    }
}
