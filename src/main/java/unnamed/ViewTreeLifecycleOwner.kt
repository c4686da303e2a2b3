package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R

/**
 * The [LifecycleOwner] associated with this view or any parent of this view, or `null` if there
 * isn't one. Setting it associates the [LifecycleOwner] with this view.
 */
@get:JvmName("get")
@set:JvmName("set")
var View.lifecycleOwner: LifecycleOwner?
    get() = generateSequence(this) {
        // Walks up only while the parent is a View, and the nearest tagged owner wins over any
        // ancestor's.
        it.parent as? View
    }.mapNotNull {
        it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
    }.firstOrNull()
    set(lifecycleOwner) = setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
