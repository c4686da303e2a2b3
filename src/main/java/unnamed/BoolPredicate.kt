package unnamed

/**
 * Callback that tests a pair of keys.
 */
fun interface BoolPredicate {
    /**
     * This is the single abstract method, so a lambda converts to BoolPredicate.
     */
    fun test(key1: Key, key2: Key): Boolean
}
