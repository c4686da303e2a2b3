/*
 * Shows a recommendation dialog when the ad view model emits a Ready state that passes every
 * filter. observeAdOperations collects adState while the activity is at least created. It drops a
 * Ready operation that is outside its date range, fails its VIP conditions, or has the same id as
 * one already shown today. showRecommendDialog builds and shows the dialog, records the id and
 * time in NotePrefs for that same-day check, and reports show, click and close events.
 * dismissDialog closes the stored dialog from outside.
 */
package com.mitara.notes.ad

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.mitara.notes.NotesActivity
import com.mitara.notes.utils.NotesUtil
import kotlinx.coroutines.flow.collectLatest
import unnamed.AdViewModel.AdState
import unnamed.AdViewModel
import unnamed.AiEventReporter
import unnamed.NotePrefs
import unnamed.Operation
import unnamed.VipInfoManager

class RecommendAdPresenter(private val notesActivity: NotesActivity, private val viewModel: AdViewModel) {
    private lateinit var recommendDialog: RecommendDialog

    fun observeAdOperations() {
        notesActivity.lifecycleScope.launchWhenCreated {
            // collectLatest cancels handling of a state when a newer one arrives; an Empty state
            // does nothing.
            viewModel.adState.collectLatest { state ->
                when (state) {
                    is AdState.Ready -> {
                        // Taken before the filters so the same string is both compared against and
                        // saved as the last show time.
                        val currentTime = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis())
                        val operation = state.operation

                        if (!NotesUtil.isDateInRange(operation.startDate, operation.endDate)) {
                            return@collectLatest
                        }

                        var vipInfo = VipInfoManager.getVipInfo()

                        // Condition two shows only to VIP users and condition one only to non-VIP
                        // ones; with both set, no user passes.
                        if (operation.isConditionTwo && (vipInfo == null || !vipInfo.isVip)) {
                            return@collectLatest
                        }

                        if (operation.isConditionOne && vipInfo != null && vipInfo.isVip) {
                            return@collectLatest
                        }

                        // Skip when this card was already shown on the same day
                        val recommendCardTime =
                            NotePrefs.getInstance(notesActivity).recommendCardTime
                        // Expects the stored value to hold the id at index 0 and the time at index
                        // 1.
                        if (TextUtils.equals(operation.id, recommendCardTime[0]) && NotesUtil.isSameDay(
                                currentTime,
                                recommendCardTime[1])
                        ) {
                            return@collectLatest
                        }
                        val bitmap = state.bitmap

                        showRecommendDialog(notesActivity, bitmap, operation, currentTime)
                    }
                    is AdState.Empty -> {

                    }
                }
            }
        }
    }

    private fun showRecommendDialog(
        context: Context,
        bitmap: Bitmap,
        operation: Operation,
        currentTime: String,
    ) {

        // Kept in the field so the listeners and dismissDialog can reach this dialog.
        recommendDialog = RecommendDialog.Builder(context) // 创建 Builder
            .setBanner(bitmap) // 使用传入的 Bitmap
            .setShowTime(operation.showTime)
            .setClickListener { view ->
                AiEventReporter.reportClick(
                    "ool_banner",
                    "operation_on_launch",
                    "list_page"
                )
                // The deeplink is opened only when the context is a NotesActivity; otherwise the
                // dialog just closes.
                if (context is NotesActivity) {
                    val uri = Uri.parse(operation.deeplink)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.tryHandleSpecialIntent(intent)
                }
                recommendDialog.dismiss()

            }
            .setCloseListener { view ->
                AiEventReporter.reportClick(
                    "ool_btn_close",
                    "operation_on_launch",
                    "list_page"
                )
                recommendDialog.dismiss()
            }
            .setDismissRunnable {
                AiEventReporter.reportClick(
                    "ool_auto_close",
                    "operation_on_launch",
                    "list_page"
                )
            }
            .build()

        recommendDialog.show()
        // Saved after showing, which feeds the same-day check in observeAdOperations.
        NotePrefs.getInstance(context)
            .saveRecommendCardTime(operation.id, currentTime)
        AiEventReporter.reportShowCard(
            "card",
            "operation_on_launch",
            "list_page"
        )

    }
    companion object {
    }

    fun dismissDialog(){
        // The isInitialized check avoids the lateinit access exception when no dialog was ever
        // built.
        if (::recommendDialog.isInitialized && recommendDialog.isShowing ){
            recommendDialog.dismiss()
        }
    }
}
