package unnamed

import android.view.View
import androidx.annotation.DrawableRes

/**
 * Callers may pass a null view, so implementations must handle null.
 */
interface DrawableApplier {

    /**
     * 将给定的可绘制资源应用到指定的视图上。
     *
     * @param view 要应用可绘制资源的视图。
     * @param drawableResId 要应用的可绘制资源的 ID。
     */
    fun applyDrawable(view: View?, @DrawableRes drawableResId: Int)

}
