/*
 * Passes each new scroll state, together with channel, to va0.OooO0O0. channel is lateinit, so it
 * must be set before the first state change.
 */
package com.draberen.ktx.view

import androidx.recyclerview.widget.RecyclerView
import unnamed.an5
import unnamed.va0

class ScrollStateListener : RecyclerView.OnScrollListener() {
    lateinit var channel: an5<Int>
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        va0.OooO0O0(channel, newState)
    }
}
