/*
 * Wraps a String privately as a Wrapper, adding no members of its own.
 */
package unnamed

class StringWrapper(private val value: String) : Wrapper {

}
