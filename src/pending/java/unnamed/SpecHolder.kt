/*
 * Single-method contract that returns a Modifier2.OrientationHelper from each implementer.
 */
package unnamed

interface SpecHolder {
    fun getDescriptor(): Modifier2.OrientationHelper
}
