/*
 * Matches when the string from another node appears in the collection or array stored under this
 * node's key in the context's values. markVisited records the match in per-node state, and
 * isEnabled requires it.
 */
package unnamed;

import java.util.Collection;

public class StringContainsCondition extends VisitorNode {
    public String key;

    public StringContainsCondition(String key) {
        this.key = key;
    }

    @Override
    public boolean isEnabled(EvaluationContext info) {
        NodeState state = info.getState(this);
        return super.isEnabled(info) && state.matched;
    }

    @Override
    public Object evaluate(EvaluationContext info) {
        return info.values.get(key);
    }

    @Override
    public void markVisited(EvaluationContext info, VisitorNode condition) {
        super.markVisited(info, condition);
        NodeState state = info.getState(this);
        try {
            String first = (String) condition.evaluate(info);
            Object second = evaluate(info);
            if (second instanceof Collection) {
                if (((Collection<?>) second).contains(first)) {
                    state.matched = true;
                }
            } else if (second instanceof Object[]) {
                for (Object str : (Object[]) second) {
                    if (str.equals(first)) {
                        state.matched = true;
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, such as a non-string result from the other node or a null array
            // element, clears the match. A plain miss leaves the earlier state unchanged.
            state.matched = false;
        }
    }
}
