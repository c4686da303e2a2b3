/*
 * Helpers that apply a predicate or a fold operation to one element.
 */
package unnamed

internal fun Modifier.Element.matches(predicate: (Modifier.Element) -> Boolean): Boolean =
    predicate(this)

internal fun Modifier.Element.foldWith(initial: Any?, operation: (Any?, Modifier.Element) -> Any?): Any? =
    operation(initial, this)
