/*
 * Declares one accessor that returns a set of string names.
 */
package unnamed

interface NameSetSource {
    fun getNames(): Set<String>
}
