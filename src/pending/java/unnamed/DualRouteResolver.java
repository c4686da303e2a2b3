/*
 * Resolves routes for a condition node by collecting routes from its first two branches and
 * concatenating them, first branch before second.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DualRouteResolver extends BaseMerger {
    @Override
    protected List<VisitorNode> resolveRoutes(DiGraph graph, ConditionNode node, int direction) {
        // Only branches 0 and 1 are read, and any further branches are not visited.
        List<VisitorNode> list1 = DiGraphBuilder.collectRoutes(graph, node.branches.get(0), direction);
        List<VisitorNode> list2 = DiGraphBuilder.collectRoutes(graph, node.branches.get(1), direction);
        // Routes that appear in both lists are kept twice.
        ArrayList<VisitorNode> combined = new ArrayList<>();
        combined.addAll(list1);
        combined.addAll(list2);
        return combined;
    }
}
