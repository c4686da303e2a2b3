package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

// Default sizes and identity of a CompositionGroup, and lookup of a group by identity.

fun defaultGroupSize(group: CompositionGroup): Int = 0

/**
 * Defaults give no identity and zero sizes for every group.
 */
fun defaultIdentity(group: CompositionGroup): Any? = null

fun defaultSlotsSize(group: CompositionGroup): Int = 0

fun findGroup(group: CompositionGroup, identityToFind: Any): CompositionGroup? =
    CompositionDataDefaults.find(group, identityToFind)

/**
 * Always null here, since it only delegates to the default.
 */
fun identity(group: CompositionGroup): Any? = defaultIdentity(group)

fun groupSize(group: CompositionGroup): Int = defaultGroupSize(group)

fun slotsSize(group: CompositionGroup): Int = defaultSlotsSize(group)
