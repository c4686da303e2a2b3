/*
 * Resolves a view's lifecycle owner and launches coroutines tied to a lifecycle.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

/**
 * Uses the enclosing fragment's view lifecycle when findFragment succeeds, otherwise the context
 * if it is a LifecycleOwner, else null.
 */
fun View.lifecycleOwner(): LifecycleOwner? {
    return runCatching { findFragment<Fragment>() }.getOrNull()?.viewLifecycleOwner
        ?: context as? LifecycleOwner
}

fun LifecycleOwner.launchRepeatOnLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    repeatOnLifecycle(state, block)
}
