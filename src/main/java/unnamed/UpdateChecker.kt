/*
 * Runs an update check through UpdateService and turns its status and download callbacks into
 * dialog, toast and recommend-card actions. checkUpdate records whether the check is automatic,
 * stores the caller's listener and a new UpdateMainDialog in shared private fields, then hands
 * statusListener to the service. statusListener reacts to each status, calling showUpdateDialog on
 * status 1, and drives the dialog's progress, ready and fail states while downloading. The fields
 * describe one check at a time, so a new checkUpdate call replaces the dialog and listener of the
 * previous one.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.widget.Toast
import com.bytedance.common.utility.NetworkUtils2
import com.mitara.notes.NotesApplication
import com.mitara.notes.base.R
import com.mitara.notes.init.update.UpdateMainDialog
import com.ss.android.update.OnUpdateStatusChangedListener
import com.ss.android.update.UpdateFileProviderUtils
import com.ss.android.update.UpdateHelper
import com.ss.android.update.UpdatePrefHelper
import com.ss.android.update.UpdateService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.jvm.JvmStatic
import mitara.app.appstore.AutoUpdateUtilsCompat

object UpdateChecker {
    private val updateService: UpdateService = ServiceManager.get().getService(UpdateService::class.java)
    /**
     * Dialog of the current check. It is cleared on dismiss and at the end of a download, and
     * showUpdateDialog does nothing while it is null.
     */
    private var update_dialog: UpdateMainDialog? = null
    private var needCheckTid = false
    private var checkUpdate: AutoUpdateUtilsCompat.UpdateStatus? = null
    /**
     * Copies of the three throttle preferences, reloaded from storage and written back in
     * showUpdateDialog.
     */
    private var previousHintVersion = 0
    private var hintDelayDays = 0
    private var lastHintTime: Long = 0L

    private fun onUpdateDialogDismissed(dialog: DialogInterface?) {
        update_dialog = null
        checkUpdate?.checkShowRecommendCard()
    }

    private val statusListener: OnUpdateStatusChangedListener =
        object : OnUpdateStatusChangedListener {
            override fun onPrepare(pre: Boolean) {
                NoteLog.logDebug("onPrepare pre:$pre")
            }

            override fun onUpdateStatusChanged(status: Int) {
                NoteLog.logDebug("onUpdateStatusChanged status:$status")
                // Status -2 shows the recommend card for automatic checks and a no-new-version
                // toast for manual ones. Status 1 opens the dialog, and other values are only
                // logged. checkComplete runs after every status.
                when (status) {
                    -2 -> if (needCheckTid) {
                        checkUpdate?.checkShowRecommendCard()
                    } else {
                        ShareToastHelper.showToast(R.string.update_no_new_version, Toast.LENGTH_LONG)
                    }
                    1 -> showUpdateDialog()
                }
                checkUpdate?.checkComplete()
            }

            override fun updateProgress(byteSoFar: Int, contentLength: Int, pre: Boolean) {
                // Widened to Long before multiplying so that large sizes don't overflow Int. For
                // example, 5,000,000 of 20,000,000 bytes gives 25. Expects a positive
                // contentLength.
                val count = (byteSoFar.toLong() * 100 / contentLength).toInt()
                update_dialog?.updateProgress(count)
            }

            override fun saveDownloadInfo(size: Int, etag: String, pre: Boolean) {
                NoteLog.logDebug("saveDownloadInfo size: $size, etag:$etag, pre:$pre")
            }

            override fun downloadResult(isSuccess: Boolean, pre: Boolean) {
                if (isSuccess) {
                    update_dialog?.updateProgress(100)
                    val instance = UpdateHelper.getInstance()
                    instance.cancelNotifyAvai()
                    // In the foreground, a ready APK is installed and the dialog moves to its
                    // ready state. In the background, the dialog is dismissed instead.
                    if (!NotesApplication.isAppInBackground()) {
                        val apk = instance.updateReadyApk
                        if (apk != null) {
                            instance.cancelNotifyReady()
                            UpdateFileProviderUtils.installApk(NotesApplication.getAppContext(), apk)
                        }
                        update_dialog?.postReadyState()
                    } else {
                        update_dialog?.dismiss()
                    }
                    update_dialog = null
                } else {
                    // A failed download shows the fail state in a visible dialog and keeps it.
                    // With no visible dialog, a toast is shown and the reference is dropped.
                    if (update_dialog?.isShowing == true)
                        update_dialog?.postFailState()
                    else {
                        ShareToastHelper.showToast(R.string.update_fail, Toast.LENGTH_LONG)
                        update_dialog = null
                    }
                }
                NoteLog.logDebug("downloadResult isSuccess: $isSuccess, pre:$pre")
            }
        }

    private fun showUpdateDialog() {
        // Needs the dialog made by checkUpdate, because its activity is checked for finishing or
        // destroyed before anything is shown.
        val activity = update_dialog?.activity ?: return
        if (NotesApplication.isAppInBackground()) {
            return
        }
        if (!updateService.isUpdating
            && !activity.isFinishing
            && !activity.isDestroyed
        ) {
            var show = true
            val isAutoCheck = needCheckTid
            // Manual checks and forced updates skip the throttle and always show.
            if (isAutoCheck && !UpdateHelper.getInstance().isForceUpdate) {
                // Automatic checks only prompt again after a delay that doubles each time, up to 16 days
                show = false
                val pref = UpdatePrefHelper.getInstance(NotesApplication.getAppContext())
                val versionCode = updateService.versionCode
                val curTime = System.currentTimeMillis()
                previousHintVersion = pref.getPref("last_hint_version", 0)
                hintDelayDays = pref.getPref("hint_version_delay_days", 1)
                lastHintTime = pref.getPref("last_hint_time", 0L)
                // A different version code resets both the delay and the last hint time to zero,
                // so the prompt is due at once.
                if (versionCode != previousHintVersion) {
                    hintDelayDays = 0
                    lastHintTime = 0L
                }
                val timespan: Long = 86400 * 1000L * hintDelayDays
                if (curTime - lastHintTime >= timespan
                    && NetworkUtils2.isWifiAvailable(NotesApplication.getAppContext())
                ) {
                    // Trace for one version: the first prompt shows at once and stores 1. After 1
                    // day the delay becomes 2, after 2 more days 4, then 8 and 16, and it stays at
                    // 16.
                    if (hintDelayDays <= 0) {
                        hintDelayDays = 1
                    } else {
                        hintDelayDays *= 2
                        if (hintDelayDays > 16) {
                            hintDelayDays = 16
                        }
                    }
                    previousHintVersion = versionCode
                    lastHintTime = curTime
                    pref.setPref("last_hint_version", previousHintVersion)
                    pref.setPref("hint_version_delay_days", hintDelayDays)
                    pref.setPref("last_hint_time", lastHintTime)
                    show = true
                }
            }
            // When throttled, the recommend card is offered in place of the dialog.
            if (show) {
                updateService.setCustomUpdateDialog(update_dialog, null)
                updateService.showUpdateDialog(
                    -2,
                    NotesApplication.getAppContext(), isAutoCheck, "", ""
                )
            } else {
                checkUpdate?.checkShowRecommendCard()
            }
        }
    }

    @JvmStatic
    fun checkUpdate(context: Activity, isMaunual: Boolean, checkListener: AutoUpdateUtilsCompat.UpdateStatus?) {
        needCheckTid = !isMaunual
        checkUpdate = checkListener
        update_dialog = UpdateMainDialog(context)
        update_dialog?.setOnDismissListener { dialog: DialogInterface? ->
            this@UpdateChecker.onUpdateDialogDismissed(
                dialog
            )
        }
        val helper = UpdateHelper.getInstance()
        // Drops any earlier registration of statusListener before it is passed to the service
        // again.
        helper.removeUpdateStatusListener(statusListener)
        updateService.checkUpdate(
            -2,
            statusListener,
            needCheckTid)
        checkUpdate?.checkContinue()
    }
}
