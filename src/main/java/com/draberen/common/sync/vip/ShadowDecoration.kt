/*
 * Paints a nine-patch shadow behind each attached RecyclerView child, unless the adapter is null.
 * The drawable's padding is read once into a Rect. On each draw pass the drawable is sized to the
 * child plus that padding and shifted so the padding lies outside the child's edges.
 */
package com.draberen.common.sync.vip

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ShadowDecoration(private val drawable: NinePatchDrawable) : RecyclerView.ItemDecoration() {
    private val padding = Rect()

    init {
        drawable.getPadding(padding)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.adapter == null) {
            // adapter 可能为null
            return
        }
        val childViewCount = parent.childCount
        for (i in 0 until childViewCount) {
            val view: View = parent.getChildAt(i)
            drawable.setBounds(
                0, 0,
                view.width + padding.left + padding.right,
                view.height + padding.top + padding.bottom
            )
            // Example: a child at left 100, top 50 with 12 px padding on every side gets bounds of
            // width+24 by height+24, drawn from (88, 38). The shadow therefore extends 12 px past
            // each edge.
            val dx: Float = (view.left - padding.left).toFloat()
            val dy: Float = (view.top - padding.top).toFloat()
            // The translation is undone in finally, so it cannot carry over to the next child or
            // to later drawing on the canvas, even if draw throws.
            val save: Int = c.save()
            c.translate(dx, dy)
            try {
                drawable.draw(c)
            } finally {
                c.restoreToCount(save)
            }
        }
    }

}
