/*
 * Builds an ordered list of rules from numeric rule types and decides whether a SurveyInfo passes
 * for a given target and value. addRule must run before accepts for any rule to be consulted. The
 * first rule whose matches(target, value) is true decides the answer alone, so insertion order
 * sets priority. The level and the JSON rule array are only stored for callers and take no part in
 * matching.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class FilterChain {

    /**
     * Evaluated in insertion order; rules are only appended here, never removed or reordered.
     */
    private final List<BaseRule> rules = new ArrayList<>();
    private int level;
    private JSONArray ruleArray;

    public void addRule(int level, int ruleType, Set<String> targetTypes,
                        Map<String, List<Set<String>>> targetConditionAllowedValues,
                        Map<String, List<Map<String, Object>>> targetConditionValueDurationMap) {
        // Types 1 to 5 each pick one handler class, built with the same four arguments. Any other
        // type leaves baseRule null, so the call is silently ignored. The level argument goes to
        // the rule, not to this chain's own level field.
        BaseRule baseRule = null;
        switch (ruleType) {
            case 1:
                baseRule = new ExactPathHandler(
                        level,
                        targetTypes,
                        targetConditionAllowedValues,
                        targetConditionValueDurationMap);
                break;
            case 2:
                baseRule = new PrefixPathHandler(
                        level,
                        targetTypes,
                        targetConditionAllowedValues,
                        targetConditionValueDurationMap);
                break;
            case 3:
                baseRule = new RegexPathHandler(
                        level,
                        targetTypes,
                        targetConditionAllowedValues,
                        targetConditionValueDurationMap);
                break;
            case 4:
                baseRule = new HostMatchHandler(
                        level,
                        targetTypes,
                        targetConditionAllowedValues,
                        targetConditionValueDurationMap);
                break;
            case 5:
                baseRule = new TimeWindowHandler(
                        level,
                        targetTypes,
                        targetConditionAllowedValues,
                        targetConditionValueDurationMap);
                break;
            default:
                break;
        }

        if (baseRule != null) {
            this.rules.add(baseRule);
        }
    }

    public JSONArray getRuleArray() {
        return ruleArray;
    }

    public void setRuleArray(JSONArray ruleArray) {
        this.ruleArray = ruleArray;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Example: with rules A then B that both match, only A.accepts is returned, even when it is
     * false. With no matching rule, or no rules at all, the result is false.
     */
    public boolean accepts(SurveyInfo surveyInfo, String target, String value) {
        for (BaseRule rule : this.rules) {
            if (rule.matches(target, value)) {
                return rule.accepts(surveyInfo);
            }
        }
        return false;
    }
}
