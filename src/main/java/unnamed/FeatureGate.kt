/*
 * Reports every binding as enabled: isDisabled returns false for any input.
 */
package unnamed

object FeatureGate {
    fun isDisabled(binding: TypedModelBinding): Boolean {
        return false
    }
}
