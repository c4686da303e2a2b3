/*
 * Reports the current display width or height in pixels, read from the DisplayMetrics of the
 * context's resources.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.content.Context

object DisplayUtil {

    @JvmStatic
    fun getScreenWidth(context: Context): Int {

        val wm = context.resources

        var outMetrics = wm.displayMetrics

        return outMetrics.widthPixels

    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {

        val wm = context.resources

        var outMetrics = wm.displayMetrics

        return outMetrics.heightPixels

    }

}
