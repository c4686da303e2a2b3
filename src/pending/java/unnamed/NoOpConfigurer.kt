/*
 * Configurer whose only effect on a FragmentBuilder is to disable its transitions.
 */
package unnamed

internal object NoOpConfigurer : Configurer {
    override fun FragmentBuilder.apply() {
        disableTransitions()
    }
}
