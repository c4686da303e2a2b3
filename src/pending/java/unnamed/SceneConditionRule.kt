/*
 * Matches an event when the scene store finds at least one scene for the rule name and two values
 * taken from the event; on a match it adds its name to the event and logs.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent

class SceneConditionRule(private val ruleName: String) : RuleMatcher {
    override fun matches(privacyEvent: PrivacyEvent, apiInfo: ApiInfo): Boolean {
        val filter = SceneStore.instance.matchScenes(
            privacyEvent.OooOOoo(), ruleName, privacyEvent.Oooo0OO()
        ).isNotEmpty();
        if (filter) {
            privacyEvent.Oooo().add(getName());
            AppLogger.log(
                "Helios-Control-Api",
                "SceneCondition ruleName=$ruleName id=${privacyEvent.OooOOoo()} startedTime=${privacyEvent.Oooo0o()}"
            );
        }
        return filter;
    }

    fun getName(): String {
        return ruleName
    }
}
