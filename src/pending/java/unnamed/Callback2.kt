/*
 * Declares a one-method listener that is handed a BuiltInsHolder result.
 */
package unnamed

interface Callback2 {
    fun onResult(result: BuiltInsHolder)
}
