/*
 * Provides int merge strategies built on min and max, and applyBinary, which calls a strategy's
 * merger.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

val MinMergeStrategy = DefaultIntMergeStrategy(::min)

val MaxMergeStrategy = DefaultIntMergeStrategy(::max)

fun IntMergeStrategy.applyBinary(position1: Int, position2: Int): Int = merger(position1, position2)
