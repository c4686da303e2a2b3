/*
 * Wraps a MutableDoubleState's primitive doubleValue in an extension property and two helper
 * functions, so callers can read and write it without boxing. The Any-typed property goes through
 * the boxed value instead.
 */
package unnamed

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@get:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
@set:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
inline var MutableDoubleState.doubleStateValue: Double
    get(): Double {
        return doubleValue
    }
    set(d: Double) {
        doubleValue = d
    }
inline var MutableDoubleState.boxedValue: Any
    get() = value
    set(value) {
        // Accepts any Number and converts it to Double; a non-Number argument throws
        // ClassCastException.
        this.value = (value as Number).toDouble()
    }
inline fun assign(state: MutableDoubleState, d: Double) {
    state.doubleStateValue = d
}
inline fun read(state: MutableDoubleState): Double {
    return state.doubleStateValue
}
