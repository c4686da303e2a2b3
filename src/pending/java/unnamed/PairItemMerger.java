/*
 * Builds a single CompositeFilter rule from a two-child expression. Rules built from the first
 * child are bound to its left filter and rules from the second child to its right filter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PairItemMerger extends RuleBuilderBase {
    @Override
    protected List<EventRule> buildPairs(EventCollector collector, ExprNode expr, int operationCode) {
        CompositeFilter result = new CompositeFilter();
        // Requires at least two children, ignores any further ones, and builds both sides with the
        // same operationCode.
        List<EventRule> leftRules = DiGraphBuilder.buildRules(collector, expr.children.get(0), operationCode);
        List<EventRule> rightRules = DiGraphBuilder.buildRules(collector, expr.children.get(1), operationCode);
        for (EventRule rule : leftRules) {
            rule.bindTo(result.leftFilter);
        }
        for (EventRule rule : rightRules) {
            rule.bindTo(result.rightFilter);
        }
        List<EventRule> ruleList = new ArrayList<>();
        ruleList.add(result);
        return ruleList;
    }
}
