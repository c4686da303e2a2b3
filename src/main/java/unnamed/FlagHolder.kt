/*
 * Holds a global flag readable anywhere but settable only inside this object.
 */
package unnamed

object FlagHolder {
    var isEnabled: Boolean = false
        private set
}
