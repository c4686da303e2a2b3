package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a two-child list condition. The left child must produce a MergeTarget. If the right
 * child is another target, a StringContainsCondition on its key is attached to the left target and
 * returned. Otherwise each item of the right source's Iterable or array value gets a new graph
 * node bound to the left target. Any other value type yields an empty list.
 */
public class ListExpressionEvaluator extends BaseMerger {

    @Override
    protected List<VisitorNode> evaluateChildren(DiGraph diGraph, ConditionNode conditionNode, int i) {
        List<VisitorNode> left = DiGraphBuilder.buildNodes(diGraph, conditionNode.children.get(0), i);
        List<VisitorNode> right = DiGraphBuilder.buildNodes(diGraph, conditionNode.children.get(1), i);

        // Only the first node of each side is used. The cast throws if the left side does not
        // start with a MergeTarget.
        MergeTarget p = (MergeTarget) left.get(0);
        List<VisitorNode> nodes = new ArrayList<>();
        if (right.get(0) instanceof MergeTarget) {
            String key = ((MergeTarget) right.get(0)).key;
            StringContainsCondition visitorCondition = new StringContainsCondition(key);
            p.addCondition(visitorCondition);
            nodes.add(visitorCondition);
        } else {
            // A right side that is not a MergeTarget is assumed to be a MergeSource, and the cast
            // throws otherwise.
            Object obj = ((MergeSource) right.get(0)).value;
            VisitorNode node;
            if (obj instanceof java.lang.Iterable) {
                for (Object item : (java.lang.Iterable<?>) obj) {
                    node = diGraph.createNode(item);
                    p.bind(item, node);
                    nodes.add(node);
                }
            } else if (obj instanceof Object[]) {
                for (Object item : (Object[]) obj) {
                    node = diGraph.createNode(item);
                    p.bind(item, node);
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }
}
