/*
 * Suspending wrappers turn a CommonDialog.Builder's button callbacks into a Boolean result: a
 * positive click resumes with true, a negative click with false. Dismissing without a click
 * cancels the waiting coroutine, and cancelling the coroutine dismisses the dialog. The two
 * functions differ only in taking resource ids or strings as labels.
 */
package com.draberen.libcommon

import android.content.DialogInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 协程版：用 resume(Boolean) 代替回调
 * @return true=用户点了 Positive 按钮；false=点了 Negative 按钮
 */
suspend fun CommonDialog.Builder.awaitChoice(
    positiveRes: Int? = null,
    negativeRes: Int? = null
): Boolean = suspendCancellableCoroutine { cont ->
    positiveRes?.let {
        setPositiveButton(it) { _, _ ->
            if (cont.isActive) cont.resume(true)
        }
    }
    negativeRes?.let {
        setNegativeButton(it) { _, _ ->
            if (cont.isActive) cont.resume(false)
        }
    }
    val dialog = create().apply {
        // 未点按钮就消失时取消协程
        setOnDismissListener {
            // cancel() makes the awaiting call throw CancellationException instead of returning;
            // the isActive check skips it if a click already resumed.
            if (cont.isActive) cont.cancel()
        }
    }
    // 协程取消时关闭对话框
    cont.invokeOnCancellation { dialog.dismiss() }
    dialog.show()
}

/**
 * A null label leaves that button unset, so with both null only dismissal or cancellation ends the
 * wait.
 */
suspend fun CommonDialog.Builder.awaitChoiceText(
    positiveText: String? = null,
    negativeText: String? = null
): Boolean = suspendCancellableCoroutine { cont ->
    positiveText?.let {
        setPositiveButton(it) { _, _ ->
            if (cont.isActive) cont.resume(true)
        }
    }
    negativeText?.let {
        setNegativeButton(it) { _, _ ->
            if (cont.isActive) cont.resume(false)
        }
    }
    val dialog = create().apply {
        // 未点按钮就消失时取消协程
        setOnDismissListener {
            if (cont.isActive) cont.cancel()
        }
    }
    // 协程取消时关闭对话框
    cont.invokeOnCancellation { dialog.dismiss() }
    dialog.show()
}
