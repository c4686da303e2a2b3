package unnamed

import android.view.View
import androidx.annotation.ColorRes

/**
 * View颜色设置器接口
 * 用于设置View的颜色
 */
interface ViewColorSetter {
    /**
     * 设置View的颜色
     *
     * @param view View
     * @param colorRes 颜色资源ID
     */
    fun setViewColor(view: View?, @ColorRes colorRes: Int)
}
