/*
 * Builds nodes for a two-child expression. The first child's first node must be a KeyedRule and
 * the second child's first node a RuleHandler. The handler is registered on the rule under its own
 * key, and a new OutputNode is added as a post-processor and attached to the handler. That output
 * is the only node returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GraphNodeComputer extends ActionBase2 {
    @Override
    protected List<CollectionTask> createNodes(EventCollector collector, ExprNode node, int i) {
        List<CollectionTask> left = DiGraphBuilder.build(collector, node.children.get(0), i);
        List<CollectionTask> right = DiGraphBuilder.build(collector, node.children.get(1), i);
        KeyedRule rule = (KeyedRule) left.get(0);
        RuleHandler handler = (RuleHandler) right.get(0);
        Object key = handler.key;
        OutputNode output = new OutputNode();
        collector.addPostProcessor(output);
        rule.addHandler(key, handler);
        handler.addOutput(output);
        ArrayList<CollectionTask> result = new ArrayList<>();
        result.add(output);
        return result;
    }
}
