/*
 * Event that carries one private flag saying whether to animate.
 */
package unnamed

class AnimOptions(private val isDoAnim: Boolean = false) : MvpEvent() {
}
