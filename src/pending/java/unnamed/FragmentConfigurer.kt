/*
 * Modifier2 element that configures a FragmentBuilder through a member extension.
 */
package unnamed

interface FragmentConfigurer : Modifier2.Element {
    fun FragmentBuilder.configure()
}
