/*
 * Rescales the display metrics of the app and of one activity so that the screen width equals
 * targetWidth density-independent units, while keeping the original ratio between font scaling and
 * layout scaling.
 */
package com.bytedance.giantoslib.common.utils.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object DensityHelper {
    //  初始设备密度
    private var sNoncompatDensity = 0f
    private var sNoncompatScaledDensity = 0f

    fun setCustomDensity(activity: Activity, application: Application, targetWidth: Float) {
        val appDisplayMetrics = application.resources.displayMetrics
        // A zero density marks the first call, and the originals are captured only then, because
        // any later call would read metrics this method has already overwritten.
        if (sNoncompatDensity == 0f) {
            // 获取屏幕密度
            sNoncompatDensity = appDisplayMetrics.density
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity
            //设置系统字体大小改变监听
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    // 字体缩放有效时更新 scaledDensity
                    if (newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {}
            })
        }

        val targetDensity = appDisplayMetrics.widthPixels / targetWidth
        // Example: widthPixels 1080 and targetWidth 360 give density 3.0 and densityDpi 480, and
        // with an original scaledDensity/density ratio of 1.1 the scaled density becomes 3.3.
        val targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity)
        // 160 is the baseline dpi at which one density unit equals one pixel.
        val targetDensityDpi = (160 * targetDensity).toInt()
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetScaledDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.scaledDensity = targetScaledDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
    }
}
