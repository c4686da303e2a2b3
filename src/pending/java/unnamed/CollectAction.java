/*
 * Resolves the node's single child and folds every child rule into one new OutputNode, which is
 * registered on the collector as a post-processor and returned as the only rule.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CollectAction extends BaseResolver {

    @Override
    protected List<EventRule> executeAndMerge(EventCollector collector, ExprNode node, int m) {
        RuleDependencyRegistry kb = (RuleDependencyRegistry) node.value;
        kb.reset();
        List<EventRule> results = DiGraphBuilder.resolveChildren(collector, node.args.get(0), m);
        // merge all the results
        OutputNode processor = new OutputNode();
        collector.addPostProcessor(processor);
        for (EventRule result : results) {
            result.apply(processor);
        }
        List<EventRule> ret = new ArrayList<>();
        ret.add(processor);
        return ret;
    }
}
