/*
 * Turns a CommonDialog.Builder into a suspending yes/no prompt: the positive button resumes the
 * caller with true and the negative button with false. A dismissal that happens before either
 * button has resumed the caller cancels the coroutine, and cancelling the waiting coroutine
 * dismisses the dialog, so the two end together.
 */
package com.draberen.libcommon

import android.content.DialogInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CommonDialog.Builder.showConfirmDialogByResId(positive: Int?, negative: Int?): Boolean = suspendCancellableCoroutine { cont ->
    if (positive != null) {
        setPositiveButton(positive) { _, _ ->
            if (cont.isActive) cont.resume(true)
        }
    }
    if (negative != null) {
        setNegativeButton(negative) { _, _ ->
            if (cont.isActive) cont.resume(false)
        }
    }
    val dialog = this.create()
    // A dismiss that follows a button click finds the continuation already resumed, so the
    // isActive check keeps it from being finished twice.
    dialog.setOnDismissListener {
        if (cont.isActive) cont.cancel()
    }
    cont.invokeOnCancellation {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Same flow as the resource-id variant, with labels given as strings; a null label leaves that
 * button out.
 */
suspend fun CommonDialog.Builder.showConfirmDialogByText(positive: String?, negative: String?): Boolean = suspendCancellableCoroutine { cont ->
    if (positive != null) {
        setPositiveButton(positive) { _, _ ->
            if (cont.isActive) cont.resume(true)
        }
    }
    if (negative != null) {
        setNegativeButton(negative) { _, _ ->
            if (cont.isActive) cont.resume(false)
        }
    }
    val dialog = this.create()
    dialog.setOnDismissListener {
        if (cont.isActive) cont.cancel()
    }
    cont.invokeOnCancellation {
        dialog.dismiss()
    }
    dialog.show()
}
