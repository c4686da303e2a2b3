/*
 * Turns a condition node's two inputs into a merge. Input 0 must yield a MergeTarget and input 1 a
 * MergeSource as their first built nodes, otherwise the casts or get(0) throw. A new MergeResult
 * is added to the graph, wired as the source's output, and returned as the only node.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MergeOperator extends BaseMerger {
    @Override
    protected List<VisitorNode> execute(DiGraph diGraph, ConditionNode node, int branchIndex) {
        List<VisitorNode> targets = DiGraphBuilder.buildNodes(diGraph,
                node.inputs.get(0), branchIndex);
        List<VisitorNode> sources = DiGraphBuilder.buildNodes(diGraph,
                node.inputs.get(1), branchIndex);
        MergeTarget target = (MergeTarget) targets.get(0);
        MergeSource source = (MergeSource) sources.get(0);
        Object venture = source.value;
        MergeResult mergeResult = new MergeResult();
        diGraph.addNode(mergeResult);
        target.link(venture, source);
        source.setOutput(mergeResult);
        List<VisitorNode> results = new ArrayList<>();
        results.add(mergeResult);
        return results;
    }
}
