package unnamed

/**
 * Creates a [ValueRegistry] from the restored values and the [canBeSaved] check.
 */
public fun valueRegistry(
    restoredValues: Map<String, List<Any>>?,
    canBeSaved: (Any) -> Boolean
): ValueRegistry = SaveableStateRegistry(restoredValues, canBeSaved)

internal val ComposeNativeSaver = staticCompositionLocalOf<ValueRegistry?> { null }

fun isAllWhitespace(sequence: CharSequence): Boolean = sequence.isBlank()

/**
 * An empty sequence counts as blank, because all is true when there are no elements.
 */
private fun CharSequence.isBlank() = all { it.isWhitespace() }
