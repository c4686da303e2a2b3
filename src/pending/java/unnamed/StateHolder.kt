/*
 * Owns one StateStore, created once per holder and exposed read-only.
 */
package unnamed

class StateHolder {
    val state = StateStore()
}
