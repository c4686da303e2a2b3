package com.bd.librag.widget

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import unnamed.computeHitRect

/**
 * 点击已打开 item 之外的区域时关闭已打开 item 的 [CoordinatorLayout.Behavior]
 */
@StabilityInferred(parameters = 0)
class CloseOpenedItemBehavior(
    rv: RecyclerView,
    private val itemCallback: ItemCallback,
) : CoordinatorLayout.Behavior<View>() {

    private val recyclerView: RecyclerView = rv
    private val itemRect: Rect = Rect()

    // 第一个处于打开状态的 item 的 View
    private val ItemCallback.openedItemView
        get() = recyclerView.children.firstOrNull { child -> isItemOpened(recyclerView.getChildViewHolder(child)) }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // With no opened item, the default Behavior decides, so touches pass through
                // unchanged.
                val openedView = itemCallback.openedItemView ?: return super.onInterceptTouchEvent(parent, child, ev)
                openedView.computeHitRect(child, itemRect)

                val touchX = ev.x.toInt()
                val touchY = ev.y.toInt()

                // A touch inside the opened item is left to that item, so its own buttons and
                // swipe keep working.
                return if (itemRect.contains(touchX, touchY)) {
                    // 点击在已打开的 item 内，不拦截
                    super.onInterceptTouchEvent(parent, child, ev)
                } else {
                    // 先拦截再关闭
                    true
                }
            }
            else -> return false
        }
    }

    /**
     * Only receives the ACTION_DOWN that onInterceptTouchEvent claimed. It closes every visible
     * item and consumes the gesture, so that tap reaches nothing underneath.
     */
    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // All attached children are closed, not just the first opened one, so several
                // opened items all close together.
                recyclerView.children.forEach { child ->
                    val vh = recyclerView.getChildViewHolder(child)
                    itemCallback.closeItem(vh)
                }
                return true
            }
            else -> return false
        }
    }

    interface ItemCallback {

        fun isItemOpened(item: RecyclerView.ViewHolder): Boolean

        fun closeItem(item: RecyclerView.ViewHolder)
    }
}
