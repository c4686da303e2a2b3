/*
 * Ties disposal of a Compose view's composition to a Lifecycle: an observer added to the lifecycle
 * calls disposeComposition on ON_DESTROY, and the returned function removes that observer so the
 * binding can be dropped earlier.
 */
package unnamed

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

object ComposeLifecycleBinder {
    
    /**
     * 在 [lifecycle] 销毁时释放 [view] 的组合，返回用于移除该观察者的函数。
     */
    fun bindToLifecycle(
        view: AbstractComposeView,
        lifecycle: Lifecycle
    ): () -> Unit = createDisposer(view, lifecycle)

    private fun createDisposer(
        view: AbstractComposeView,
        lifecycle: Lifecycle
    ): () -> Unit {
        // Throws IllegalStateException when the lifecycle is already DESTROYED, since the observer
        // would then never see ON_DESTROY and the view would never be disposed.
        check(lifecycle.currentState > Lifecycle.State.DESTROYED) {
            "Cannot configure $view to disposeComposition at Lifecycle ON_DESTROY: $lifecycle" +
                "is already destroyed"
        }
        
        val observer = LifecycleEventObserver { _, event ->
            onLifecycleEvent(view, event)
        }

        lifecycle.addObserver(observer)

        return {
            lifecycle.removeObserver(observer)
        }
    }

    /**
     * 生命周期事件为 [Lifecycle.Event.ON_DESTROY] 时释放组合。
     */
    private fun onLifecycleEvent(view: AbstractComposeView, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.disposeComposition()
        }
    }
}
