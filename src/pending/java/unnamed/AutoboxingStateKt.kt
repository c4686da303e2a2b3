/*
 * Property adapters exposing a double state's value as a plain Double and as an untyped value.
 */
package unnamed

import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@get:AutoboxingStateValueProperty("doubleValue")
@set:AutoboxingStateValueProperty("doubleValue")
var DoubleValueState.boxedValue: Double
    get() = getDoubleValue()
    set(value) { setDoubleValue(value) }

/**
 * Any Number is converted, so an Int 3 is stored as 3.0, while null or a non-Number fails the cast
 * and throws.
 */
var DoubleValueState.untypedValue: Any?
    get() = this.getValue()
    set(value) { this.setValue((value as Number).toDouble()) }
