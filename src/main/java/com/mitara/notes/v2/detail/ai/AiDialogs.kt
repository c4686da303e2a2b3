/*
 * Shows modal AI confirmation dialogs built with CommonDialog.Builder. Each dialog is
 * non-cancelable, auto-dismissing, and recolors its positive button once shown. Button clicks only
 * forward work: the save and delete listeners receive the OnOperationFinishListener and decide
 * when to call it, because no dialog here calls it itself. The finish and back dialogs report
 * confirm or cancel through AiEventReporter with the page tag before acting, and differ only in
 * where the title comes from and which event name is reported.
 */
package com.mitara.notes.v2.detail.ai

import android.content.Context
import android.content.DialogInterface
import com.draberen.libcommon.CommonDialog
import com.draberen.libcommon.R
import com.mitara.notes.base.R.string
import unnamed.AiEventReporter

/**
 * AI 相关确认对话框，拿 Context 即可调用。
 */
object AiDialogs {

    /**
     * The dialog cannot be cancelled, so the user must pick save or not save. A null listener for
     * the chosen button makes that click do nothing beyond what the dialog itself does.
     */
    fun showSaveAiDialog(
        context: Context,
        onOperationFinishListener: OnOperationFinishListener?,
        onDeleteAIContentListener: OnDeleteAiContentListener?,
        onSaveAIContentListener: OnSaveAiContentListener?
    ) {
        val dialog = CommonDialog.Builder(context)
            .setTitle(string.common_ai_save_title)
            .setMessage(string.common_ai_save_content)
            .setPositiveButton(string.common_ai_save) { _, _ ->
                onSaveAIContentListener?.onSaveAIContent(onOperationFinishListener)
            }
            .setNegativeButton(string.common_ai_not_save) { _, _ ->
                onDeleteAIContentListener?.onDeleteAIContent(onOperationFinishListener)
            }
            .setCancelable(false)
            .setAutoDismiss(true)
            .create()
        // The positive button is fetched inside the show callback and asserted non-null, so every
        // dialog built in this object must keep a positive button.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!
                .setTextColor(context.resources.getColor(R.color.commonres_dialog_btn_color))
        }
        dialog.show()
    }

    /**
     * The caller's listener is attached to the confirm button as is, so it receives the dialog and
     * the button index directly. A null listener leaves confirm with no action of its own.
     */
    fun showDeleteAiContentDialog(context: Context, deleteOnClickListener: DialogInterface.OnClickListener?) {
        val dialog = CommonDialog.Builder(context)
            .setTitle(string.confirm_cancel)
            .setMessage(string.confirm_cancel_ai_content)
            .setPositiveButton(string.ai_result_confirm, deleteOnClickListener)
            .setNegativeButton(string.ai_result_confirm_cancel) { di, _ -> di.dismiss() }
            .setCancelable(false)
            .setAutoDismiss(true)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!
                .setTextColor(context.resources.getColor(R.color.commonres_dialog_btn_color))
        }
        dialog.show()
    }

    /**
     * AI 生成中的"结束 AI"确认弹框。
     *
     * @param page 埋点页面。
     */
    fun showFinishAiDialog(
        context: Context,
        onOperationFinishListener: OnOperationFinishListener?,
        onDeleteAIContentListener: OnDeleteAiContentListener? = null,
        page: String = "ai_creation_in_page",
    ) {
        // Confirm reports the interrupt and then hands deletion to the listener. With the default
        // null listener, confirm only reports the event.
        val dialog = CommonDialog.Builder(context)
            .setTitle(string.common_finish_ai)
            .setMessage(string.common_finish_ai_content)
            .setPositiveButton(string.ai_result_confirm) { _, _ ->
                AiEventReporter.reportInterruptResult("dialog_confirm", "ai_generating_interrupt", page)
                onDeleteAIContentListener?.onDeleteAIContent(onOperationFinishListener)
            }
            .setNegativeButton(string.common_finish_cancel) { di, _ ->
                AiEventReporter.reportInterruptResult("dialog_cancel", "ai_generating_interrupt", page)
                // Cancel dismisses explicitly after reporting and leaves the AI content untouched.
                di.dismiss()
            }
            .setCancelable(false)
            .setAutoDismiss(true)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!
                .setTextColor(context.resources.getColor(R.color.commonres_dialog_btn_color))
        }
        dialog.show()
    }

    /**
     * "返回 AI" 弹框，标题默认 `common_ai_back_title`，可由 [resId] 指定。
     */
    fun showBackAiDialog(
        context: Context,
        onOperationFinishListener: OnOperationFinishListener?,
        onDeleteAIContentListener: OnDeleteAiContentListener? = null,
        page: String = "ai_creation_in_page",
        resId: Int = string.common_ai_back_title,
    ) {
        // Same flow as showFinishAiDialog, but the title comes from resId and both buttons report
        // the ai_finish event instead of ai_generating_interrupt.
        val dialog = CommonDialog.Builder(context)
            .setTitle(resId)
            .setMessage(string.common_ai_back_content)
            .setPositiveButton(string.ai_result_confirm) { _, _ ->
                AiEventReporter.reportInterruptResult("dialog_confirm", "ai_finish", page)
                onDeleteAIContentListener?.onDeleteAIContent(onOperationFinishListener)
            }
            .setNegativeButton(string.common_finish_cancel) { di, _ ->
                AiEventReporter.reportInterruptResult("dialog_cancel", "ai_finish", page)
                di.dismiss()
            }
            .setCancelable(false)
            .setAutoDismiss(true)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)!!
                .setTextColor(context.resources.getColor(R.color.commonres_dialog_btn_color))
        }
        dialog.show()
    }

    /**
     * Implementations get the finish listener that was passed to the dialog, so completion is
     * signalled by whoever performs the deletion.
     */
    interface OnDeleteAiContentListener {
        fun onDeleteAIContent(onOperationFinishListener: OnOperationFinishListener?)
    }

    interface OnSaveAiContentListener {
        fun onSaveAIContent(onOperationFinishListener: OnOperationFinishListener?)
    }

    interface OnOperationFinishListener {
        fun onOperationFinish()
    }
}
