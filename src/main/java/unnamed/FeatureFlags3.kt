/*
 * Holds three boolean providers, a delay and a flag; private setters leave changes to this object.
 */
package unnamed

object FeatureFlags3 {
  var firstProvider: () -> Boolean = { false }
    private set
  var secondProvider: () -> Boolean = { false }
    private set
  var thirdProvider: () -> Boolean = { false }
    private set
  var delayMillis: Long = 100L
    private set
  var isEnabled: Boolean = false
    private set
}
