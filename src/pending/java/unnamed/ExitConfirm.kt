/*
 * Connects a fragment's title-bar back button, close button and system back press to an exit flow
 * that can ask the user to confirm discarding edits. A StateFlow turns the back callback on or
 * off. When the callback is on, a back press waits for the dialog, then disables the callback and
 * sends back again. The close button checks the flow's current value and finishes the activity.
 * Both paths share one job holder, so a new press cancels a dialog that is still waiting.
 */
package unnamed

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bd.librag.R
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.showConfirmDialogByText
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Suspends until the user answers the dialog and returns what showConfirmDialogByText reports for
 * this title, message and button pair.
 */
internal suspend fun awaitExitConfirm(context: Context): Boolean =
    showConfirmDialogByText(
        dialogBuilder = CommonDialog.Builder(context)
            .setTitle(R.string.rag_exit_edit)
            .setMessage(R.string.rag_hint_discard_on_exit),
        confirmText = context.getString(R.string.rag_knb_op_confirm),
        dismissText = context.getString(R.string.rag_knb_op_cancel),
    )

internal fun Fragment.bindExit(
    titleBar: TitleBarView,
    closeFrom: Int,
    needUserConfirm: StateFlow<Boolean> = MutableStateFlow(false),
    awaitUserConfirm: suspend (Context) -> Boolean = { context ->
        awaitExitConfirm(context)
    },
) {
    // Holds the latest exit coroutine; each handler cancels it before launching another, so
    // repeated taps never stack dialogs.
    val closeJob = Ref.ObjectRef<Job>()

    val callback = BackPressCallback(
        jobRef = closeJob,
        fragment = this,
        awaitUserConfirm = awaitUserConfirm,
        enabled = needUserConfirm.value,
    )

    // Keeps the callback's enabled state equal to needUserConfirm; while it is false the
    // dispatcher skips this callback and back goes to other handlers.
    viewLifecycleOwner.launchRepeatOnLifecycle(Lifecycle.State.STARTED) {
        needUserConfirm.collect(BackConfirmCollector(callback))
    }

    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

    titleBar.back.setOnClickListener {
        // 按钮点击计数上报
        AiEventReporter.reportEvent(
            event = "all_titlebar_button_click",
            keyValue = "titlebar_back_button",
            fromPage = closeFrom.pageName(),
            null,
            null,
        )
        // Goes through the dispatcher so this button behaves like a system back press,
        // confirmation included.
        activity?.onBackPressed()
    }
    titleBar.menu.close.setOnClickListener {
        closeJob.element?.cancel()
        closeJob.element = viewLifecycleOwner.lifecycleScope.launch {
            val context = context ?: return@launch
            // 按钮点击计数上报
            AiEventReporter.reportEvent(
                event = "all_titlebar_button_click",
                keyValue = "titlebar_close_rag_button",
                fromPage = closeFrom.pageName(),
                null,
                null,
            )
            // With needUserConfirm false the activity finishes at once without a dialog.
            if (needUserConfirm.value && !awaitUserConfirm(context)) {
                return@launch
            }
            activity?.finish()
        }
    }
}

/**
 * Only 2, 3 and 4 have their own names; any other value, such as 0, reports as the home page.
 */
private fun Int.pageName(): String {
    return when (this) {
        2 -> "rag_knb_desc_page"
        3 -> "rag_knb_name_page"
        4 -> "rag_knb_tag_page"
        else -> "knb_home_page"
    }
}

private class BackConfirmCollector(
    private val callback: BackPressCallback,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        callback.isEnabled = value
    }
}

private class BackPressCallback(
    private val jobRef: Ref.ObjectRef<Job>,
    private val fragment: Fragment,
    private val awaitUserConfirm: suspend (Context) -> Boolean,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        jobRef.element?.cancel()
        jobRef.element = fragment.viewLifecycleOwner.lifecycleScope.launch {
            val context = fragment.context ?: return@launch
            if (!awaitUserConfirm(context)) return@launch
            val activity = fragment.activity ?: return@launch
            // Must be disabled before sending back again; otherwise the dispatcher would route the
            // press here and reopen the dialog. It stays off until needUserConfirm emits true
            // again.
            isEnabled = false
            activity.onBackPressed()
        }
    }
}
