/*
 * Builds child rules from an expression's first two children, read as keys and handlers, and
 * returns the conditions it attaches to the first key rule. A keyed first handler becomes a
 * ValueRef on that rule. Otherwise, if the handler's value is an Iterable or an array, each
 * element gets its own binding, registered as a handler under that element. Any other value adds
 * nothing, and an empty list is returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class IterableChildrenBuilder extends ActionBase2 {
    @Override
    protected List<EventRule> createChildren(EventCollector builder, ExprNode expr, int index) {
        List<EventRule> keys = DiGraphBuilder.buildNodes(builder, expr.children.get(0), index);
        List<EventRule> handlers = DiGraphBuilder.buildNodes(builder, expr.children.get(1), index);

        // A first key that is not a KeyedRule throws ClassCastException.
        KeyedRule eachParent = (KeyedRule) keys.get(0);

        ArrayList<EventRule> eachConditions = new ArrayList();

        if (handlers.get(0) instanceof KeyedRule) {
            KeyedRule handler = (KeyedRule) handlers.get(0);
            ValueRef ref = new ValueRef(handler.key);
            eachParent.addValueRef(ref);
            eachConditions.add(ref);
        } else {
            Object value = ((ValueHolder2) handlers.get(0)).value;

            if (value instanceof java.lang.Iterable) {
                for (Object rootValue : (java.lang.Iterable<?>) value) {
                    EventRule keyBinding = builder.getBinding(rootValue);
                    eachParent.addHandler(rootValue, keyBinding);
                    eachConditions.add(keyBinding);
                }
            } else if (value instanceof Object[]) {
                for (Object rootValue : (Object[]) value) {
                    EventRule keyBinding = builder.getBinding(rootValue);
                    eachParent.addHandler(rootValue, keyBinding);
                    eachConditions.add(keyBinding);
                }
            }
        }
        return eachConditions;
    }
}
