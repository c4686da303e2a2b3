/*
 * Event whose enabled flag, reported by isEnabled, starts false.
 */
package unnamed

class EnabledState() : MvpEvent() {
	private var enabled = false

	fun isEnabled(): Boolean { return enabled }
}
