/*
 * Lets a fragment's back gesture and its title-bar back and close buttons ask the user before
 * discarding edits, but only while needUserConfirm is true. That flag is mirrored into a
 * back-press callback while the view is started. Back and close share one pending dialog job, and
 * each click reports an event tagged with a page name taken from closeFrom.
 */
@file:JvmName("ExitUserConfirmKt")

package com.bd.librag.widget

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bd.librag.R
import com.bd.librag.databinding.LayoutRagKbTitleBarBinding
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.awaitChoiceText
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AiEventReporter
import unnamed.launchRepeatOnLifecycle

suspend fun confirmExit(context: Context): Boolean = CommonDialog.Builder(context)
    .setTitle(R.string.rag_exit_edit)
    .setMessage(R.string.rag_hint_discard_on_exit)
    .awaitChoiceText(
        positiveText = context.getString(R.string.rag_knb_op_confirm),
        negativeText = context.getString(R.string.rag_knb_op_cancel),
    )

/**
 * Must run once the fragment's view exists, since it reads viewLifecycleOwner.
 */
fun Fragment.bindExit(
    titleBar: LayoutRagKbTitleBarBinding, closeFrom: Int, needUserConfirm: StateFlow<Boolean> = MutableStateFlow(false),
    awaitUserConfirm: suspend (Context) -> Boolean = ::confirmExit,
) {
    // Holds the running dialog coroutine, and launching a new one cancels it first, so an earlier
    // wait is dropped.
    var jobAwaitUserConfirm: Job? = null

    val callback = object : OnBackPressedCallback(needUserConfirm.value) {
        override fun handleOnBackPressed() {
            jobAwaitUserConfirm?.cancel()
            jobAwaitUserConfirm = viewLifecycleOwner.lifecycleScope.launch {
                val context = context ?: return@launch
                if (awaitUserConfirm(context)) {
                    val activity = activity
                    if (activity != null) {
                        // 关闭回调然后 onBackPressed，就会触发系统的 back
                        isEnabled = false
                        activity.onBackPressed()
                    }
                }
            }
        }
    }

    // Below STARTED the collection pauses, and the callback keeps the last value it was given.
    viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
        needUserConfirm.collect { needUserConfirm ->
            callback.isEnabled = needUserConfirm
        }
    }
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

    // 返回按钮
    titleBar.back.setOnClickListener {
        val pageName = closeFrom.toPageName()
        AiEventReporter.reportEvent("all_titlebar_button_click", "titlebar_back_button", pageName, null, null)
        // Goes through the dispatcher, so the enabled callback above can still step in with the
        // dialog.
        activity?.onBackPressed()
    }

    titleBar.menu.close.setOnClickListener {
        jobAwaitUserConfirm?.cancel()
        jobAwaitUserConfirm = viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            val pageName = closeFrom.toPageName()
            AiEventReporter.reportEvent("all_titlebar_button_click", "titlebar_close_rag_button", pageName, null, null)
            // When no confirmation is needed, the dialog is skipped and the activity finishes at
            // once.
            if (needUserConfirm.value && !awaitUserConfirm(context)) {
                return@launch
            }
            activity?.finish()
        }
    }
}

/**
 * Maps a closeFrom code to the reported page name: for example, 3 gives "rag_knb_name_page", and
 * any unlisted code such as 0 or 5 gives "knb_home_page".
 */
private fun Int.toPageName(): String = when (this) {
    2 -> "rag_knb_desc_page"
    3 -> "rag_knb_name_page"
    4 -> "rag_knb_tag_page"
    else -> "knb_home_page"
}
