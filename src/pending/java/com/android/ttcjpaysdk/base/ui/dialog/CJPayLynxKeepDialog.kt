/*
 * Shows a full-screen dialog that hosts a Lynx card as a retention prompt. Construction records an
 * open attempt, inflates the layout, attaches the card view and starts a countdown. If the card
 * does not report a page-load success before the countdown ends, the dialog closes through the
 * fallback path. The card's events reach EventCallback, which sets the shared pageLoaded,
 * eventCount and keepTimer state and passes each event to the caller's handlers, keyed by
 * EventKey.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback
import com.android.ttcjpaysdk.base.service.ICJLynxComponent
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.ui.R

import org.json.JSONObject

import unnamed.CashierManager
import unnamed.CJPaySettingsManager
import unnamed.DialogUtils
import unnamed.EventKey
import unnamed.JsonUtils
import unnamed.StatusBarUtil

class CJPayLynxKeepDialog(
    activity: Activity,
    themeResId: Int = R.style.CJ_Pay_Full_Dialog_Fragment_Style,
    private val lynxScheme: String,
    private val initData: Map<String, Any?>,
    private val eventHandlerMap: Map<EventKey, Function2<Dialog, JSONObject, Unit>>,
    private val updateSp: (JSONObject) -> Unit,
    private val fallBackClose: ((Dialog) -> Unit)?,
) : Dialog(activity, themeResId) {

    private val hostActivity: Activity = activity
    private var rootLayout: LinearLayout? = null
    /**
     * Set only when the card's load-success event arrives; the timer reads it to decide whether to
     * fall back.
     */
    private var pageLoaded: Boolean = false
    /**
     * Counts card events that have been handed to updateSp and the handler map; once it is above
     * zero, later events are dropped.
     */
    private var eventCount: Int = 0
    private var keepTimer: CountDownTimer? = null

    init {
        CashierManager.getInstance().trackEvent("wallet_rd_try_open_lynx_retain")
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        StatusBarUtil.setTranslucent(activity)
        val contentView = LayoutInflater.from(context).inflate(R.layout.cj_pay_lynx_dialog_layout, null)
        setContentView(contentView)
        rootLayout = contentView.findViewById(R.id.cj_pay_lynx_dialog_root_layout)
        // The card view is created before the timer starts, so a card that is missing or slow
        // still gets closed when the timer ends.
        createLynxView()
        setCancelable(true)
        startKeepTimer()
    }

    /**
     * Uses the caller's close callback if one was given; otherwise the dialog dismisses itself.
     */
    private fun fallback() {
        if (fallBackClose != null) {
            fallBackClose.invoke(this)
        } else {
            DialogUtils.dismissSafely(this)
        }
    }

    private fun startKeepTimer() {
        // The settings value is accepted only between 1000 and 6000 ms. For example, 4500 is kept,
        // while 500 becomes 3000, and a value that fails to parse also becomes 3000.
        val standardDuration: Long = try {
            val delay = CJPaySettingsManager.getInstance().settings.keep_dialog_standard.value.toLong()
            if (delay in 1000..6000) delay else 3000L
        } catch (e: Exception) {
            3000L
        }
        // The 10 ms ticks do nothing; only onFinish matters, and it falls back only if the page
        // never loaded.
        keepTimer = object : CountDownTimer(standardDuration, 10) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (!pageLoaded) fallback()
            }
        }
        keepTimer?.start()
    }

    private fun createLynxView() {
        // Without the H5 service or a component, no view is added, but the timer still runs and
        // later triggers the fallback.
        val componentService = CJPayServiceManager.getInstance()
            .getIService(ICJPayH5Service::class.java) ?: return
        val component = componentService.createLynxComponent(
            context,
            lynxScheme,
            initData,
            object : ICJExternalLynxCardCallback {
                override fun onLoadSuccess(lynxView: View) {
                    // After the card loads, the dialog can no longer be cancelled with back or an
                    // outside touch, so only card events or the fallback close it.
                    setCancelable(false)
                    CashierManager.getInstance().trackEvent("wallet_rd_show_lynx_retain")
                }

                override fun onLoadFailed(lynxView: View, errMsg: String?) {}
                override fun onFallback() { fallback() }
                override fun onPageStart(lynxView: View, url: String?) {}
                override fun onReceivedError(lynxView: View, info: String?) {}
                override fun onFirstScreen(lynxView: View) {}
                override fun onRuntimeReady(lynxView: View) {}
                override fun onTemplateLoaded(lynxView: View?, isOffline: Boolean) {}
            }
        ) ?: return
        val lynxView = component.cjLynxView
        rootLayout?.addView(lynxView)
        // Sets the view's layout params to match parent again after addView, so the card fills the
        // root layout.
        lynxView.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }?.let {
            lynxView.layoutParams = it
        }
        // Subscribes under this component's container id, which EventCallback compares against
        // each event so that events from other cards are ignored.
        component.registerSubscriber(
            component.containerId(),
            System.currentTimeMillis(),
            "cjpay_lynxcard_common_event",
            EventCallback(component, this)
        )
    }

    companion object {
        fun show(
            scheme: String,
            activity: Activity,
            eventHandlerMap: Map<EventKey, Function2<Dialog, JSONObject, Unit>>,
            initData: Map<String, Any?>,
            updateSp: (JSONObject) -> Unit,
            fallBackClose: (Dialog) -> Unit,
        ) {
            // An empty scheme means no dialog is created or shown.
            if (scheme.isEmpty()) return
            val dialog = CJPayLynxKeepDialog(
                activity = activity,
                lynxScheme = scheme,
                initData = initData,
                eventHandlerMap = eventHandlerMap,
                updateSp = updateSp,
                fallBackClose = fallBackClose
            )
            DialogUtils.showSafely(dialog, activity)
        }
    }

    class EventCallback(
        private val component: ICJLynxComponent,
        private val dialog: CJPayLynxKeepDialog,
    ) : ICJExternalEventCenterCallback {
        override fun onReceiveEvent(name: String, params: Map<String, Any?>?) {
            val containerId = (params?.get("container_id") as? String).orEmpty()
            // Events carrying another container's id are ignored.
            if (containerId != component.containerId()) return
            if (params == null) return
            val body = JsonUtils.toJsonObject(params) ?: return
            val eventName = body.optString("cjpay_event_name") ?: return
            // A load-success event only marks the page loaded and cancels the timer; it is not
            // counted or dispatched.
            if (eventName == EventKey.STATUS_PAGE_LOAD_SUCCESS.eventName) {
                dialog.pageLoaded = true
                dialog.keepTimer?.cancel()
                return
            }
            // Only the first other event is handled: it raises eventCount to 1, so every later
            // event returns at the next check.
            if (dialog.eventCount >= 4) dialog.fallback()
            if (dialog.eventCount > 0) return
            dialog.eventCount += 1
            dialog.updateSp(body)
            val eventKey = EventKey.fromEventName(eventName)
            // Event names with no matching handler still update the stored data through updateSp,
            // but nothing else runs.
            if (eventKey in dialog.eventHandlerMap.keys) {
                dialog.eventHandlerMap[eventKey]?.invoke(dialog, body)
            }
        }
    }
}
