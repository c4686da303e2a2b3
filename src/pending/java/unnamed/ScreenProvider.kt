/*
 * Contract exposing a scope builder and a lifecycle object, with no behavior of its own.
 */
package unnamed

interface ScreenProvider {
    val scope: ConfigBuilder
    val lifecycle: KotlinTypeBase
}
