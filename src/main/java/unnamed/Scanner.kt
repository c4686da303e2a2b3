/*
 * Declares a scan step reading input from startIndex into typed storage.
 */
package unnamed

interface Scanner<Output> {
    fun scan(storage: Output, input: CharSequence, startIndex: Int): Any
}
