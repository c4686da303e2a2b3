package com.bd.librag.widget

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bd.librag.R
import com.bd.librag.databinding.LayoutRagKbTitleBarBinding
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.CommonDialogs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.BuyLogger
import unnamed.addRepeatingJob

/**
 * 用户手动关闭 RAG 流程页时要问「是否放弃修改」的二次确认弹窗，
 * 返回用户是否点了确认。
 */
internal suspend fun awaitExitConfirm(context: Context): Boolean {
    val builder = CommonDialog.Builder(context)
        .setTitle(R.string.rag_exit_edit)
        .setMessage(R.string.rag_hint_discard_on_exit)
    return CommonDialogs.showConfirm(
        builder,
        context.getString(R.string.rag_knb_op_confirm),
        context.getString(R.string.rag_knb_op_cancel),
    )
}

/**
 * 埋点里的页面名。点 X 与点返回键都用同一份映射。
 */
private fun pageName(closeFrom: Int): String = when (closeFrom) {
    1 -> "knb_home_page"
    2 -> "rag_knb_desc_page"
    3 -> "rag_knb_name_page"
    4 -> "rag_knb_tag_page"
    else -> "knb_home_page"
}

/**
 * 给标题栏绑定返回键 + 关闭按钮，并接管系统返回键。
 *
 * @param needUserConfirm 关闭 / 返回前是否需要二次确认，默认 `false`。
 * @param awaitUserConfirm 弹窗实现，默认 [awaitExitConfirm]。
 */
internal fun Fragment.bindExit(
    titleBar: LayoutRagKbTitleBarBinding,
    closeFrom: Int,
    needUserConfirm: StateFlow<Boolean> = MutableStateFlow(false),
    awaitUserConfirm: suspend (Context) -> Boolean = ::awaitExitConfirm,
) {
    val fragment = this
    // Shared by the back callback and the close button; each new exit request cancels the previous
    // job, so at most one confirmation flow is live at a time.
    var exitJob: Job? = null
    val watchOwner = viewLifecycleOwner
    // Starts enabled only if confirmation is currently required; while disabled, back presses skip
    // this callback entirely and reach the other handlers.
    val callback = object : OnBackPressedCallback(needUserConfirm.value) {
        override fun handleOnBackPressed() {
            exitJob?.cancel()
            // Launched in the view lifecycle scope, so a pending dialog wait is cancelled when the
            // view is destroyed.
            exitJob = viewLifecycleOwner.lifecycleScope.launch {
                // A detached fragment has no context, so the exit request is simply dropped.
                val context = fragment.context ?: return@launch
                if (!awaitUserConfirm(context)) return@launch
                // 用户确认放弃：必须先解除拦截再走全局 back，否则 `onBackPressed`
                // 会被当前 callback 再次吞掉 → 死循环。
                fragment.activity?.let {
                    isEnabled = false
                    it.onBackPressed()
                }
            }
        }
    }
    // Copies each value of needUserConfirm into callback.isEnabled, so back interception follows
    // the flag; for example, false turns the dialog off for both system and title-bar back.
    watchOwner.addRepeatingJob(Lifecycle.State.STARTED) {
        needUserConfirm.collect { callback.isEnabled = it }
    }
    // Registered against the view lifecycle owner, so the dispatcher drops the callback when the
    // view is destroyed.
    fragment.activity?.onBackPressedDispatcher?.addCallback(watchOwner, callback)

    // 顶部返回：埋点后交给 Activity 的返回处理（会经过上面的 callback）。
    titleBar.backButton.setOnClickListener {
        BuyLogger.logEvent(
            "all_titlebar_button_click",
            "titlebar_back_button",
            pageName(closeFrom),
            null,
            null,
        )
        // Routed through the dispatcher so the callback above decides whether to ask for
        // confirmation.
        fragment.activity?.onBackPressed()
    }

    // 关闭按钮：需要时先确认，再结束整个 Activity。
    titleBar.closeBar.closeButton.setOnClickListener {
        exitJob?.cancel()
        exitJob = viewLifecycleOwner.lifecycleScope.launch {
            // Checked before logging, so a detached fragment logs no click.
            val context = fragment.context ?: return@launch
            BuyLogger.logEvent(
                "all_titlebar_button_click",
                "titlebar_close_rag_button",
                pageName(closeFrom),
                null,
                null,
            )
            // The close path bypasses the callback, so it reads the flag itself: false finishes at
            // once, and true finishes only after the dialog returns true.
            if (needUserConfirm.value && !awaitUserConfirm(context)) return@launch
            fragment.activity?.finish()
        }
    }
}
