/*
 * Builds rules for both children of a two-child expression node. The left child's first rule gets
 * the right child's first rule as a handler, keyed by that rule's value. Only the right rule is
 * returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PairedItemLinker extends RuleActionBase {

    @Override
    protected List<EventRule> buildItems(EventCollector eventCollector, ExprNode parent, int index) {
        List<EventRule> leftRules = DiGraphBuilder.buildRules(eventCollector, parent.children.get(0), index);
        List<EventRule> rightRules = DiGraphBuilder.buildRules(eventCollector, parent.children.get(1), index);
        KeyedRule node = (KeyedRule) leftRules.get(0);
        ValueRule resultState = (ValueRule) rightRules.get(0);
        node.addHandler(resultState.value, resultState);
        ArrayList<EventRule> state = new ArrayList<>();
        state.add(resultState);
        return state;
    }
}
