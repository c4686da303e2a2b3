/*
 * Ties view work to Android lifecycles: it finds the lifecycle owner a view belongs to, and runs a
 * coroutine block only while an owner is in a given state.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * findFragment throws for a view outside any fragment, and runCatching turns that into null so the
 * context is tried next; the result is null if neither is an owner.
 */
fun View.findViewLifecycleOwner() = runCatching {
    findFragment<Fragment>()
}.getOrNull()?.viewLifecycleOwner
    ?: context as? LifecycleOwner

fun LifecycleOwner.launchRepeatOnLifecycle(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return lifecycleScope.launch {
        repeatOnLifecycle(state, block)
    }
}
