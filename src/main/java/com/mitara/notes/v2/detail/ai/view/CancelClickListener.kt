/*
 * On a click, resumes the waiting coroutine with a null action and true, then calls dismiss2 on
 * the grid dialog.
 */
package com.mitara.notes.v2.detail.ai.view

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.Action

internal class CancelClickListener(
    private val continuation: CancellableContinuation<Pair<Action?, Boolean>>,
    private val gridDialog: GridActionDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (continuation.isActive) continuation.resume(Pair(null, true))
        // This runs even if the continuation already finished.
        gridDialog.dismiss2()
    }
}
