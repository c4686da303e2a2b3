/*
 * Builds the item list for a node from its first two children, resolved with the same root and
 * index, returning the first list's items followed by the second's. The node needs at least two
 * children; any further children are ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DualSourceMerger  extends ActionBase2 {
    @Override
    protected List<EventRule> buildItemList(EventCollector rootModel, ExprNode orNode, int lastStickIndex) {
        List<EventRule> list1 = DiGraphBuilder.resolve(rootModel,orNode.children.get(0),lastStickIndex);
        List<EventRule> list2 = DiGraphBuilder.resolve(rootModel, orNode.children.get(1), lastStickIndex);
        ArrayList<EventRule> rets = new ArrayList<>();
        rets.addAll(list1);
        rets.addAll(list2);
        return rets;
    }
}
