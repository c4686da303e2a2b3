/*
 * Clips a view to a rounded rectangle of the given radius, with the outline set 20 pixels in from
 * the left and top edges.
 */
package com.draberen.common.sync.vip

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedCornerOutlineProvider(private val radius: Float) :
    ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // 设置圆角矩形轮廓，左边和上边各内缩 20px
        outline.setRoundRect(20, 20, view.width, view.height, radius)
    }
}
