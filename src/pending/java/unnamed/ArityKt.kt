package unnamed

/**
 * Arity of this caller: the number of elements from [generateElement].
 */
fun Caller<*>.arity(): Int = generateElement().size
