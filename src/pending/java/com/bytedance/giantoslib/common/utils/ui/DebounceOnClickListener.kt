/*
 * Wraps a click handler so that, after a handled click, further clicks reaching the same listener
 * are ignored for interval milliseconds, 500 by default; the flag belongs to the listener, not to
 * the view.
 */
package com.bytedance.giantoslib.common.utils.ui

import android.view.View
import com.bytedance.apm.agent.v2.instrumentation.ClickAgent
import unnamed.ViewClickHandler

fun debounceClick(interval: Long = 500, onClick: ViewClickHandler<in View, Unit>): DebounceOnClickListener {
    return DebounceOnClickListener(onClick, interval)
}

class DebounceOnClickListener(private val onClickMethod: ViewClickHandler<in View, Unit>, private val interval: Long = 500) : View.OnClickListener {

    private var enabled = true

    override fun onClick(v: View?) {
        // Every click is reported here, including the ones ignored below.
        ClickAgent.onClick(v)
        if (v == null) {
            return
        }

        if (!enabled) {
            return
        }

        enabled = false
        // The re-enable is scheduled before the handler runs, so it still happens if the handler
        // throws.
        v.postDelayed(enableAgain, interval)
        onClickMethod.invoke(v)
    }

    private val enableAgain = object : Runnable {
        override fun run() {
            enabled = true
        }
    }
}
