/*
 * Shows this fragment as a dialog and suspends until a fragment result arrives under a fixed
 * request key, resuming true, or the dialog is dismissed, resuming false. The result listener is
 * bound to lifecycleOwner and registered before showing; cancelling the coroutine detaches the
 * dismiss listener, clears the key's result and listener, and dismisses the dialog.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import com.mitara.notes.v2.detail.ai.AIDetailFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AIDetailFragment.awaitGenerateDialog(
    lifecycleOwner: LifecycleOwner, fragmentManager: FragmentManager
): Boolean = suspendCancellableCoroutine { cont ->

    val requestKey = "gen_request_key"
    val fragmentTag = tag

    val dismissListener = DialogInterface.OnDismissListener {
        fragmentManager.clearFragmentResult(requestKey)
        fragmentManager.clearFragmentResultListener(requestKey)
        // A result followed by dismissal resumes only once, with true, because the continuation is
        // no longer active here.
        if (cont.isActive) cont.resume(false)
    }

    fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner, FragmentResultListener { _, _ ->
        if (cont.isActive) cont.resume(true)
    })

    showNow(fragmentManager, fragmentTag)
    setOnDismissListener(dismissListener)

    cont.invokeOnCancellation {
        runCatching {
            setOnDismissListener(null)
            fragmentManager.clearFragmentResult(requestKey)
            fragmentManager.clearFragmentResultListener(requestKey)
            dismissAllowingStateLoss()
        }
    }
}
