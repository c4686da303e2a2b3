/*
 * Suspends a coroutine until a Lifecycle reaches STARTED by using a one-off observer that is
 * removed afterwards. It also provides a helper that re-registers an observer.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Lifecycle.awaitStarted() {
    // If the lifecycle has already started, this returns without registering anything, so no
    // observer is left behind.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            // awaitStarted 为协程级别的临时观察者（不属于任何 Owner）
            // DefaultLifecycleObserver 只需覆写 onStart，其他生命周期事件为默认空实现
            val startObserver = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            observer = startObserver // 保存引用以便 finally 中移除
            addObserver(startObserver)
        }
    } finally {
        // This runs both when the wait resumes and when it is cancelled, so the observer does not
        // outlive the call.
        observer?.let {
            removeObserver(it)
        }
    }
}

fun Lifecycle.addThenRemoveObserver(observer: LifecycleObserver) {
    removeObserver(observer) // 先移除
    addObserver(observer)     // 再添加
}
