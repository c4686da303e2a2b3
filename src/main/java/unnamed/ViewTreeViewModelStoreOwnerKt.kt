/*
 * Stores a ViewModelStoreOwner as a view tag, and finds one by walking up from this view through
 * its View parents and returning the first owner found, or null.
 */
package unnamed

import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.R

@get:JvmName("get")
@set:JvmName("set")
var View.viewTreeViewModelStoreOwner: ViewModelStoreOwner?
    get() = generateSequence(this) {
        // The walk stops at the first parent that is not a View.
        it.parent as? View
    }.mapNotNull {
        it.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
    }.firstOrNull()
    set(value) = setTag(R.id.view_tree_view_model_store_owner, value)
