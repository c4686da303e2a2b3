/*
 * Shows the dialog with showNow, then suspends until one of two events. If the dialog posts a
 * fragment result under the fixed request key, the call resumes true; if the dialog is dismissed,
 * it resumes false. Both callbacks check cont.isActive, so whichever fires first decides the
 * result and the other does nothing. Cancelling the coroutine detaches the dismiss listener, runs
 * the same two FragmentManager calls on the key and dismisses the dialog.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.mitara.notes.v2.detail.ai.AIDetailFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 显示对话框，并等待对话框回传结果或被关闭
 * @param lifecycleOwner 用于监听对话框回传结果的[LifecycleOwner]
 * @param fragmentManager 显示对话框所用的[FragmentManager]
 * @return 收到对话框回传的结果则返回true；对话框被关闭则返回false
 */
suspend fun AIDetailFragment.showAndAwaitDismiss(
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager
): Boolean = suspendCancellableCoroutine { cont ->
    val requestKey = "gen_request_key"
    // 用于监听对话框关闭的回调
    val dismissListener = DialogInterface.OnDismissListener {
        fragmentManager.OooOo0o(requestKey)
        fragmentManager.OooOo(requestKey)
        if (cont.isActive) {
            cont.resume(false)
        }
    }
    // 监听对话框回传的结果
    fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, _ ->
        if (cont.isActive) {
            cont.resume(true)
        }
    }
    showNow(fragmentManager, tag)
    setOnDismissListener(dismissListener)
    // 协程取消时移除监听并关闭对话框
    cont.invokeOnCancellation {
        // Any throw during cleanup is swallowed, so the cancellation handler itself never fails.
        try {
            setOnDismissListener(null)
            fragmentManager.OooOo0o(requestKey)
            fragmentManager.OooOo(requestKey)
            dismissAllowingStateLoss()
        } catch (_: Throwable) {
        }
    }
}
