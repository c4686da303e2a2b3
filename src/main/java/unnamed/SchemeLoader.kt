/*
 * Contract that takes a scheme string and returns a Boolean result.
 */
package unnamed

interface SchemeLoader {
    fun load(scheme: String): Boolean
}
