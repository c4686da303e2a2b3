/*
 * Copies origin, or starts empty when it is null; the copied initial views never reach
 * ViewTracker.
 */
package unnamed

import android.view.View

/**
 * View 列表，每次添加 View 时先交给 ViewTracker 处理，再加入列表。
 */
class ViewList(origin: kotlin.collections.ArrayList<View>?) : kotlin.collections.ArrayList<View>(origin?:kotlin.collections.ArrayList()) {

    override fun add(element: View): Boolean {
        ViewTracker.onViewAdded(element)
        return super.add(element)
    }
}
