/*
 * Keeps the app's survey state in one singleton and runs the survey service's fetch-then-show
 * flow. trigger and triggerColdLaunch first check whether the device is eligible, then fetch on a
 * new background thread. On success, TriggerCallback stores the returned entity and either records
 * the first immediate survey id through updateSurveyInfo or marks no survey active, then runs the
 * optional listener. The SurveyInfo is kept as JSON through NoteUtils, so a repeated id keeps its
 * first time and click state across launches. isPromptPending reads that state, onRedDotClicked
 * updates it, and openSurveyDialog shows whatever entity the last successful fetch stored.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.webkit.WebView

import androidx.core.util.Consumer

import com.bytedance.services.app.common.context.api.AppCommonContext
import com.mitara.notes.init.update.UpdateAppContextImpl

import java.util.Locale

import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

object FeelGoodService {

    private val appContext: AppCommonContext = UpdateAppContextImpl()
    /**
     * Built on first access, so appContext's device id and version are read only once for this
     * object.
     */
    val deviceInfo: DeviceInfo by lazy { createDeviceInfo() }
    private val appKey = "YOUR_FEELGOOD_APP_KEY"
    private val from = "cn"

    /**
     * Set only by a successful fetch; openSurveyDialog passes it on as it stands.
     */
    private var entity: SurveyEntity? = null
    private var surveyInfo: SurveyInfo? = null
    /**
     * Becomes true in updateSurveyInfo and false when a fetch returns no immediate ids.
     */
    private var surveyActive = false

    private fun createDeviceInfo(): DeviceInfo {
        // The single device id fills userId, userName and deviceId alike.
        return DeviceInfo(
            appKey,
            from,
            appContext.deviceId,
            appContext.deviceId,
            appContext.deviceId,
            appContext.version
        )
    }

    /** The scene the settings page reports when it opens. */
    const val DEFAULT_SCENE = "enter_setting"

    @JvmStatic
    fun isSurveyActive(): Boolean = surveyActive

    /** The survey SDK's settings: this app's key, origin and version. */
    @JvmStatic
    fun getSurveyParams(): AdConfig = AdConfig(appKey, from, "", from, appContext.version, "notes")

    /** Asks the survey service for a survey of the scene, off the main thread. */
    @JvmStatic
    fun trigger(context: Context, scene: String) {
        if (isExcludedVivoModel()) return
        thread {
            // Passes a callback with no runnable, so nothing runs after the success handling.
            FeelGoodManager.getInstance().fetchAd(scene, mapOf(), TriggerCallback(null))
        }
    }

    @JvmStatic
    fun onRedDotClicked() {
        // Acts only once a survey has been recorded. Saving the click keeps isPromptPending false
        // for this id, even after a relaunch reloads the stored record.
        if (surveyInfo != null) {
            surveyInfo?.clicked = true
            Log.d("FeelGoodService", "use onRedDotClicked")
            saveSurveyInfo()
        }
    }


    private fun isExcludedVivoModel(): Boolean {
        return try {
            // The brand is lowercased so its match ignores case, but the model codes must match
            // exactly; any exception counts as not excluded.
            val brand = Build.BRAND.lowercase(Locale.getDefault())
            brand == "vivo" && Build.MODEL in arrayOf("V1928A", "V1824A")
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isPromptPending(): Boolean {
        // Example: a survey first seen at time t and not clicked is pending at t+30s but not at
        // t+61s, because the window is 60,000 ms from the stored first-seen time.
        if (surveyActive
            && surveyInfo != null
            && !surveyInfo!!.clicked
            && System.currentTimeMillis() - surveyInfo!!.time < 60_000
        ) {
            return true
        }
        return false
    }

    @JvmStatic
    fun triggerColdLaunch(listener: Runnable?) {
        if (isExcludedVivoModel()) return
        // Skips API level 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) return
        thread {
            requestColdLaunchSurvey(listener)
        }
    }

    private fun requestColdLaunchSurvey(runnable: Runnable?) {
        FeelGoodManager.getInstance().fetchAd(
            "cold_launch",
            mapOf(),
            TriggerCallback(runnable)
        )
    }


    fun setSurveyActive(active: Boolean) {
        surveyActive = active
    }

    private fun saveSurveyInfo() {
        // Writes the whole current record, replacing any earlier stored one.
        NoteUtils.setSurveyInfo(GsonProvider.gson.toJson(surveyInfo))
    }

    @JvmStatic
    fun openSurveyDialog(context: Context, listener: Runnable?, consumer: Consumer<Int>?) {
        val config = AdRequest(context, false, -1.0, Color.parseColor("#88000000"))
        config.setCallback { window -> onDialogViewInitialized(window) }
        FeelGoodManager.getInstance().handleResponse(
            entity,
            config,
            object : WebViewCallback {
                override fun onReceivedError(code: Int, errorMsg: String?, taskID: String?) {
                    Log.e("FeelGoodService", "openWithEvent(): webView请求错误：code=$code msg=$errorMsg taskID=$taskID")
                    // Reports the error code to the caller; the listener does not run on this
                    // path.
                    consumer?.accept(code)
                }

                override fun onPageFinished(taskID: String?) {
                    Log.e("FeelGoodService", "openWithEvent(): 已经打开dialog taskID=$taskID")
                }

                override fun onLoadUrl(taskID: String?): Boolean {
                    Log.e("FeelGoodService", "openWithEvent(): 即将打开dialog taskID=$taskID")
                    return true
                }

                override fun shouldOverrideUrl(webView: WebView, onMessage: String?): Boolean {
                    Log.e("FeelGoodService", "onMessage ===$onMessage")
                    return false
                }

                override fun onJsResult(surveySuccess: Boolean, taskID: String?) {
                    Log.e("FeelGoodService", "openWithEvent(): 关闭弹框，选择结果$surveySuccess taskID=$taskID")
                    // Runs on any JS result, whatever surveySuccess says.
                    listener?.run()
                }

            })
    }

    private fun onDialogViewInitialized(window: Window?) {
        Log.e("FeelGoodService", "openWithEvent(): dialog的View初始化完成")
    }

    fun updateSurveyInfo(surveyId: String) {
        surveyActive = true
        // When nothing is stored, Gson returns null, which never equals a non-null surveyId.
        val oldSurveyInfo =
            GsonProvider.gson.fromJson<SurveyInfo>(
                NoteUtils.getSurveyInfo(),
                SurveyInfo::class.java
            )
        Log.d("FeelGoodService", "surveyId=$surveyId oldSurveyInfo:$oldSurveyInfo")
        if (!TextUtils.equals(surveyId, oldSurveyInfo?.surveyId)) {
            // Example: if "a" is stored and "b" is fetched, a fresh record with the current time
            // and clicked false is saved. If "a" is fetched again, the old record is reused and
            // not written again.
            surveyInfo = SurveyInfo(surveyId, System.currentTimeMillis(), false)
            Log.d("FeelGoodService", "save newSurveyInfo:$surveyInfo")
            saveSurveyInfo()
        } else {
            surveyInfo = oldSurveyInfo
            Log.d("FeelGoodService", "use oldSurveyInfo")
        }
    }

    fun setEntity(entity: SurveyEntity?) {
        this.entity = entity
    }


    private class TriggerCallback(private val runnable: Runnable?) :
        FetchCallback {

        override fun onSuccess(entity: SurveyEntity) {
            Log.e("FeelGoodService", "triggerEvent() onSuccess")
            setEntity(entity)
            val list = entity.data?.immediateIds
            if (list != null && list.isNotEmpty()) {
                // Only the first immediate id is tracked.
                val surveyId = list[0]
                updateSurveyInfo(surveyId)
            } else {
                setSurveyActive(false)
            }
            // Runs after the state updates, so the runnable sees the new survey state; a failed
            // fetch never runs it.
            if (runnable != null) {
                runnable.run()
            }
        }

        override fun onFail(code: Int, errorMessage: String?) {
            Log.e("FeelGoodService", "triggerEvent(): trigger接口请求失败 code=$code errMess=$errorMessage")

        }

    }

    /**
     * time is the millisecond timestamp when the id was first seen; clicked is mutable so
     * onRedDotClicked can set it.
     */
    data class SurveyInfo(
        val surveyId: String,
        val time: Long,
        var clicked: Boolean
    )

    /** Who asks for surveys: the app's key and origin, the user and device ids and the app version. */
    data class DeviceInfo(
        val appKey: String,
        val channel: String,
        val userId: String,
        val userName: String,
        val deviceId: String,
        val appVersion: String
    )

}
