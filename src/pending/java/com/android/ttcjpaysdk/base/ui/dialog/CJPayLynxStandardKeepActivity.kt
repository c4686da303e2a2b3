/*
 * Shows a Lynx card in a translucent activity and closes it when the card falls back, times out,
 * or sends any event other than page-load success. onCreate prepares the window and layout, reads
 * the launch extras, asks the H5 service for a Lynx component, and then starts a countdown. The
 * component's event subscriber and the countdown share the pageLoaded flag, so whichever comes
 * first decides whether failure is reported. Back presses are always forwarded to the card, and
 * once the card loads they no longer close the activity.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJExternalEventCenterCallback
import com.android.ttcjpaysdk.base.service.ICJExternalLynxCardCallback
import com.android.ttcjpaysdk.base.service.ICJPayH5Service
import com.android.ttcjpaysdk.base.ui.R
import org.json.JSONObject
import unnamed.CJPaySettingsManager
import unnamed.CashierManager
import unnamed.EventKey
import unnamed.InitDataBuilder
import unnamed.StatusBarUtil
import unnamed.TransitionAnimations
import unnamed.safePut
import unnamed.toJsonOrNull

class CJPayLynxStandardKeepActivity : Activity() {
    private var scheme = ""
    /**
     * Stays null when the extra is missing or is not a JSON object, including the text "null" that
     * open writes for a null initData.
     */
    private var initData: JSONObject? = null
    /**
     * -1 means no H5 callback is notified on failure.
     */
    private var callbackId: Int = -1
    private var timer: CountDownTimer? = null
    /**
     * Cleared by onLoadSuccess; while false, onBackPressed still notifies the card but does not
     * close the activity.
     */
    private var backEnabled = true
    /**
     * Set only by the page-load-success event; the timer reads it to decide whether the card
     * failed.
     */
    private var pageLoaded = false
    private var rootLayout: LinearLayout? = null
    /**
     * Stays null when no Lynx component was created, so back presses then notify nothing.
     */
    private var jsEventSender: ((String, Any) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setContentView(R.layout.cj_pay_lynx_dialog_layout)
        rootLayout = findViewById(R.id.cj_pay_lynx_dialog_root_layout)
        // Extras must be read before the card is built, because scheme and initData feed
        // createLynxComponent; the timer starts last and runs even if no card could be made.
        parseIntentExtras()
        initLynxCard()
        startTimeoutTimer()
    }

    private fun setupWindow() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        StatusBarUtil.setTranslucent(this)
    }

    private fun parseIntentExtras() {
        scheme = intent.getStringExtra("scheme") ?: ""
        val initDataStr = intent.getStringExtra("init_data_str")
        // A malformed string makes the constructor throw; the catch turns that into null rather
        // than crashing onCreate.
        initData = try { initDataStr?.let { JSONObject(it) } } catch (e: Exception) { null }
        callbackId = intent.getIntExtra("callback_id", -1)
    }

    private fun initLynxCard() {
        val serviceCls = ICJPayH5Service::class.java
        val service: ICJPayH5Service? = CJPayServiceManager.getInstance().getIService(serviceCls)
        // Without the service no card view is added, and the activity stays open until the timeout
        // reports failure.
        if (service == null) return

        val lynxComponent = service.createLynxComponent(
            this, scheme, InitDataBuilder.buildInitData(initData),
            object : ICJExternalLynxCardCallback {
                override fun onLoadSuccess(lynxView: View) {
                    // Back is disabled on view load, while pageLoaded waits for the separate
                    // page-load-success event.
                    setBackEnabled(false)
                    CashierManager.getInstance().trackEvent("wallet_rd_show_lynx_retain")
                }

                override fun onLoadFailed(lynxView: View, errMsg: String?) {}
                override fun onRuntimeReady(lynxView: View) {}
                override fun onTemplateLoaded(lynxView: View?, isOffline: Boolean) {}
                override fun onFirstScreen(lynxView: View) {}
                override fun onPageStart(lynxView: View, url: String?) {}
                override fun onReceivedError(lynxView: View, info: String?) {}
                // A fallback is handled like a timeout failure.
                override fun onFallback() { reportFailureAndFinish() }
            }
        )

        if (lynxComponent != null) {
            val cjLynxView = lynxComponent.getCJLynxView()
            rootLayout?.addView(cjLynxView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))

            lynxComponent.registerSubscriber(
                lynxComponent.containerId(),
                System.currentTimeMillis(),
                "cjpay_lynxcard_common_event",
                object : ICJExternalEventCenterCallback {
                    override fun onReceiveEvent(eventName: String, params: Map<String, Any?>?) {
                        // Only handle events coming from this activity's own Lynx container
                        val containerId = (params?.get("container_id") as? String) ?: ""
                        if (containerId != lynxComponent.containerId()) return
                        val paramsJson = params?.toJsonOrNull() ?: return
                        // Page-load success stops the timer so no failure is reported; every other
                        // event name closes the activity without the failure event or callback.
                        val errorCode = paramsJson.optString("cjpay_event_name")
                        if (EventKey.STATUS_PAGE_LOAD_SUCCESS.eventName == errorCode) {
                            pageLoaded = true
                            timer?.cancel()
                        } else {
                            finishIfNotFinishing()
                        }
                    }
                }
            )

            jsEventSender = { eventName, data ->
                lynxComponent.sendJsEvent(eventName, data)
            }
        }
    }

    // Fails the dialog if the Lynx page has not reported a successful load in time
    private fun startTimeoutTimer() {
        var timeout = 3000L
        try {
            val cfg = CJPaySettingsManager.getInstance().settings.keep_dialog_standard.timeout.toLong()
            // Configured values outside 1000..6000 ms fall back to 3000 ms: 5000 is used as is,
            // 8000 becomes 3000, and a settings read that throws also leaves 3000.
            timeout = if (cfg in 1000L..6000L) cfg else 3000L
        } catch (e: Exception) {}

        // Ticks every 10 ms, but only onFinish acts.
        timer = object : CountDownTimer(timeout, 10) {
            override fun onFinish() {
                if (!pageLoaded) reportFailureAndFinish()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.also { it.start() }
    }

    private fun finishIfNotFinishing() {
        if (!isFinishing) finish()
    }

    private fun reportFailureAndFinish() {
        // The isFinishing guard keeps a second trigger, such as a fallback after the timeout, from
        // tracking or calling back twice.
        if (!isFinishing) {
            CashierManager.getInstance().trackEvent("walllet_rd_open_cjlynxcard_fail")
            finish()
            if (callbackId != -1) {
                val callback = CashierManager.getInstance().getH5Callback(callbackId)
                // Code 500 with a failure message tells the H5 caller the card did not open.
                callback?.onResult(500, "打开失败")
            }
        }
    }

    override fun onBackPressed() {
        val data = JSONObject().apply {
            safePut("cjpay_event_name", "back_pressed")
        }
        // The card is told about every back press, whether or not the activity then closes.
        jsEventSender?.invoke("event_native_to_lynx", data)
        if (!backEnabled) return
        super.onBackPressed()
    }

    private fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    override fun finish() {
        super.finish()
        // Failure closes and event-driven closes both go through here, so each gets the fade
        // animation.
        TransitionAnimations.applyActivityFadeAnimation(this)
    }

    companion object {
        fun open(scheme: String, activity: Activity, initData: JSONObject?, callbackId: Int) {
            // An empty scheme launches nothing, so no callback is ever made for it.
            if (scheme.isEmpty()) return
            val intent = Intent(activity, CJPayLynxStandardKeepActivity::class.java).apply {
                putExtra("scheme", scheme)
                // A null initData is written as the text "null", which parseIntentExtras cannot
                // parse as an object and turns back into null.
                putExtra("init_data_str", initData.toString())
                putExtra("callback_id", callbackId)
            }
            activity.startActivity(intent)
        }
    }

    init {
        // Runs at construction, before onCreate, so every launch attempt is tracked even if the
        // card never shows.
        CashierManager.getInstance().trackEvent("wallet_rd_try_open_lynx_retain")
    }
}
