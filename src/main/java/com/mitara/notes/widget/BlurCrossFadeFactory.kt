/*
 * Returns one cross-fade transition for every load, whatever the data source and whether the
 * resource is the first. The transition is created lazily and then reused.
 */
package com.mitara.notes.widget

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition
import com.bumptech.glide.request.transition.Transition

class BlurCrossFadeFactory(val duration: Int) : DrawableCrossFadeFactory(duration, true) {
    private var resourceTransition: DrawableCrossFadeTransition? = null

    /**
     * Keeps the transition in resourceTransition, so later builds return the same instance.
     */
    private fun getResourceTransition() = resourceTransition ?: DrawableCrossFadeTransition(duration, true).apply {
        resourceTransition = this
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable>? {
        return getResourceTransition()
    }
}
