/*
 * Declares two lookups by string key: one returns a raw value and the other a stored entry, and
 * both results are nullable.
 */
package unnamed

interface EvaluationEnvironment {
    fun getValue(key: String): Any?
    fun getEntry(key: String): StoredEntry?
}
