/*
 * Both extensions return the given value unchanged and ignore the property, so the second one only
 * forwards to the first.
 */
package unnamed

import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorProperty

fun <T> VectorConfig.resolveProperty(property: VectorProperty<T>, value: T): T = value

fun <T> VectorConfig.resolvePropertyValue(property: VectorProperty<T>, value: T): T = resolveProperty(property, value)
