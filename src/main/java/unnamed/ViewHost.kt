/*
 * Pairs a LoadCallback with the View of type T it exposes.
 */
package unnamed

import android.view.View

interface ViewHost<T : View> : LoadCallback {
    val view: T
}
