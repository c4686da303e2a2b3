/*
 * Shows a launch banner dialog for an operation that the view model emits, after filtering it by
 * date window, VIP conditions and a once-per-day rule. collectOperations must be called to start
 * listening, and each Ready event that passes every check reaches showRecommendCard.
 * showRecommendCard stores the dialog in the shared recommendDialog field, which the click
 * handlers and dismissRecommendDialog then act on. It also records the show so that the same
 * operation is skipped again that day.
 */
package com.mitara.notes.ad

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.mitara.notes.NotesActivity
import com.mitara.notes.NotesEvent
import com.mitara.notes.NotesViewModel
import kotlinx.coroutines.flow.collectLatest
import unnamed.AdPreferences
import unnamed.AiEventReporter
import unnamed.NoteUtils
import unnamed.Operation
import unnamed.SessionManager

class AdManager(private val notesActivity: NotesActivity, private val viewModel: NotesViewModel) {
    companion object
    private lateinit var recommendDialog: RecommendDialog
    /**
     * A new dialog replaces the field on each call, so later dismissals only reach the most recent
     * one.
     */
    private fun showRecommendCard(context: Context, bitmap: Bitmap, operation: Operation, currentTime: String) {
        recommendDialog = RecommendDialog.Builder(context)
            .setBanner(bitmap)
            .setShowTime(operation.showTime)
            .setClickListener { v: View -> this.onBannerClick(context, operation, v) }
            .setCloseListener { v: View -> this.onCloseClick(v) }
            .setCountdownRunnable { this.onAutoClose() }
            .build()
        recommendDialog.show()
        AdPreferences.getInstance(context).recordShow(operation.operationId, currentTime)
        AiEventReporter.reportShowCard("card", "operation_on_launch", "list_page")
    }
    private fun onBannerClick(context: Context, operation: Operation, view: View) {
        AiEventReporter.reportClick("ool_banner", "operation_on_launch", "list_page")
        // The deeplink is opened only when the context is a NotesActivity, but the dialog is
        // dismissed either way.
        if (context is NotesActivity) {
            context.tryHandleSpecialIntent(Intent("android.intent.action.VIEW", Uri.parse(operation.deeplink)))
        }
        recommendDialog.dismiss()
    }
    private fun onCloseClick(view: View) {
        AiEventReporter.reportClick("ool_btn_close", "operation_on_launch", "list_page")
        recommendDialog.dismiss()
    }
    /**
     * This only reports the event and does not dismiss the dialog itself.
     */
    private fun onAutoClose() {
        AiEventReporter.reportClick("ool_auto_close", "operation_on_launch", "list_page")
    }
    fun collectOperations() {
        // launchWhenResumed suspends collection while the activity is not resumed, and
        // collectLatest abandons handling of an older event when a newer one arrives.
        notesActivity.lifecycleScope.launchWhenResumed {
            viewModel.operationEvents().collectLatest { event ->
                when (event) {
                    is NotesEvent.Empty -> {
                    }
                    is NotesEvent.Ready -> {
                        val currentTime = NoteUtils.formatDay(System.currentTimeMillis())
                        val operation = event.operation
                        if (!NoteUtils.isNowBetween(operation.startDate, operation.endDate)) {
                            return@collectLatest
                        }
                        val vipInfo = SessionManager.vipInfo()
                        // A null vipInfo counts as non-VIP, so with isConditionTwo set and no
                        // session the card is skipped.
                        val isNonMemberCondition = operation.isConditionTwo && (vipInfo == null || !vipInfo.isVip)
                        if (isNonMemberCondition) {
                            return@collectLatest
                        }

                        // The opposite rule: condition one hides the card from VIP users.
                        val isMemberCondition = operation.isConditionOne && vipInfo != null && vipInfo.isVip
                        if (isMemberCondition) {
                            return@collectLatest
                        }

                        // Skip if the same operation was already shown today
                        val lastShown = AdPreferences.getInstance(notesActivity).lastShown
                        // Index 0 is compared with the operation id and index 1 with today's day,
                        // the same two values that recordShow receives.
                        val isSameOperation = TextUtils.equals(operation.operationId, lastShown[0])
                        // Example: if the same id was shown earlier today, the card is skipped; if
                        // it was shown yesterday, or another id was shown, it is displayed.
                        if (isSameOperation && NoteUtils.isSameDay(currentTime, lastShown[1])) {
                            return@collectLatest
                        }

                        showRecommendCard(notesActivity, event.bitmap, operation, currentTime!!)
                    }
                }
            }
        }
    }
    fun dismissRecommendDialog() {
        // The isInitialized guard is needed because the lateinit field is set only after a card
        // has been shown, and reading it earlier would throw.
        if (this::recommendDialog.isInitialized && recommendDialog.isShowing) {
            recommendDialog.dismiss()
        }
    }
}
