/*
 * Builds a Context whose densityDpi is rescaled so that AutoSizeConfig's design size in dp spans
 * the real screen, along either the width or the height.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.Preconditions

/** 创建 系统宽高下的 整体UI缩放效果的 Context  确保按 宽高哪个样式适配*/
object ScaledContextFactory {
    fun createScaledContext(activity: Activity): Context {
        Preconditions.checkNotNull(activity, "activity == null")
        Preconditions.checkMainThread()
        val config = Configuration()
        val screenSize: Float
        val designSize: Int
        // isBaseOnWidth chooses the axis, and both values in the pair always come from that same
        // axis.
        if (AutoSizeConfig.getInstance().isBaseOnWidth) {
            screenSize = AutoSizeConfig.getInstance().screenWidth.toFloat()
            designSize = AutoSizeConfig.getInstance().designWidthInDp
        } else {
            screenSize = AutoSizeConfig.getInstance().screenHeight.toFloat()
            designSize = AutoSizeConfig.getInstance().designHeightInDp
        }
        val alteredDensity = screenSize / designSize
        // For example, a screenWidth of 1080 px and a designWidthInDp of 360 give 3.0, so
        // densityDpi becomes 160 × 3.0 = 480. toInt truncates any fraction.
        val alteredDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * alteredDensity).toInt()
        config.densityDpi = alteredDensityDpi
        return activity.createConfigurationContext(config)
    }
}
