/*
 * Throttles clicks in two ways. A global timestamp flags calls made less than 1000 ms apart. A
 * View extension installs a listener that reports each click to ClickAgent and runs the handler
 * only after the interval has passed since the last accepted click. That timestamp is kept in a
 * view tag, either on the view itself or on its Activity's decor view, so views in one window can
 * share a throttle.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import com.bytedance.apm.agent.v2.instrumentation.ClickAgent
import com.bytedance.giantoslib.common.utils.R

@SuppressLint("RestrictedApi")
object FastClickUtils {

    /**
     * Shared by all callers and updated on every call, even a rejected one, so steady fast tapping
     * keeps being flagged.
     */
    private var lastClickTime = 0L
    private const val MIN_CLICK_DELAY_TIME = 1000;

    @JvmStatic
    fun isNotFastClick(): Boolean {
        return !isFastClick()
    }

    @JvmStatic
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // For calls at 0, 800 and 1900 ms, the second returns true and the third false, because
        // the gap is measured from 800.
        val fastClick = currentTime - lastClickTime < MIN_CLICK_DELAY_TIME
        lastClickTime = currentTime
        return fastClick
    }

    fun View.onSingleClick(interval: Int = 500,
                           isShareSingleClick: Boolean = true,
                           listener: (View) -> Unit): Unit {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 调用埋点逻辑
                ClickAgent.onClick(v)
                // The tracking call runs for every click, including throttled ones.
                this@onSingleClick.determineTriggerSingleClick(interval, isShareSingleClick, listener)
            }
        })
    }


    fun View.determineTriggerSingleClick(interval: Int = 500,
                                         isShareSingleClick: Boolean = true,
                                         listener: (View) -> Unit) {
        //共享单击事件时间间隔的标签作用域为 Window，否则为 View
        (if (isShareSingleClick) getActivity()?.window?.decorView ?: this else this).also {
            var lastClickMills: Long
            // A missing or non-Long tag counts as 0, so the first click passes whenever uptime
            // exceeds interval.
            lastClickMills = it.getTag(R.id.commonUtils_single_click_tag_millis) as? Long ?: 0
            val currentMills = SystemClock.uptimeMillis()
            if (currentMills - lastClickMills < interval) {
                return
            }
            // Unlike isFastClick, only accepted clicks store a time; uptime is used, so changes to
            // the wall clock do not affect it.
            it.setTag(R.id.commonUtils_single_click_tag_millis, SystemClock.uptimeMillis())
            // The listener gets the clicked view even when the decor view holds the tag.
            listener.invoke(this)
        }
    }

    @JvmStatic
    private fun View.getActivity(): Activity? {
        var context = this.context
        // Unwraps the ContextWrapper chain until an Activity is found; a context with no Activity
        // in its chain gives null.
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

}
