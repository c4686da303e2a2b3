/*
 * Exposes the preference flow by delegating to PreferenceHolder.Flows.
 */
package unnamed

object PreferenceFlows {
    fun preferenceFlow() = PreferenceHolder.Flows.preferenceFlow()
}
