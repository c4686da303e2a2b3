/*
 * Builds child rules for a two-child expression node. The first child's first rule is marked
 * multi-valued and used as a keyed rule. Each element of the second child's value, which must be
 * an Iterable or Object array, is bound through the collector and added to that keyed rule as a
 * handler. The bound rules are returned; any other value type yields an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CollectionChildrenFactory extends ActionBase2
{
    @Override
    protected List<EventRule> createChildren(EventCollector collector, ExprNode node, int line) {
        List<EventRule> rules0 = DiGraphBuilder.createRules(collector, node.children.get(0),line);
        List<EventRule> rules1 = DiGraphBuilder.createRules(collector, node.children.get(1),line);
        // The casts assume the first rule of each child list is a KeyedRule and a ValueHolder2;
        // anything else throws ClassCastException, and a node with fewer than two children throws
        // on get.
        KeyedRule holdReuseRule = (KeyedRule)rules0.get(0);
        holdReuseRule.multiValued = true;
        ValueHolder2 holdKeyValueRule = (ValueHolder2)rules1.get(0);
        Object keyValue = holdKeyValueRule.value;

        List<EventRule> leafReuseRules = new ArrayList<>();

        if (keyValue instanceof java.lang.Iterable<?>) {
            for (Object o : (java.lang.Iterable<?>) keyValue) {
                EventRule check = collector.getBinding(o);
                holdReuseRule.addHandler(o, check);
                leafReuseRules.add(check);
            }
        }else if(keyValue instanceof Object[]){
            for (Object o : (Object[])keyValue) {
                EventRule check = collector.getBinding(o);
                holdReuseRule.addHandler(o, check);
                leafReuseRules.add(check);
            }
        }
        return leafReuseRules;
    }
}
