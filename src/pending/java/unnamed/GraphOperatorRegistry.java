/*
 * Finds the merger that builds a graph node for an expression function or operator by name, from
 * two static maps filled once when the class loads. Unknown names raise IllegalArgumentException.
 * The matches operator is replaced by a fresh regex merger when an app config flag is on.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GraphOperatorRegistry {
    /**
     * Only the array function is registered; the instances in both maps are shared by every
     * caller.
     */
    private static Map<String, BaseMerger> functions = new HashMap();
    private static Map<String, BaseMerger> operators;

    static {
        Map<String, BaseMerger> map = new HashMap<>();
        operators = map;
        map.put("in", new InOperator());
        operators.put("isIntersect", new IsIntersectOperator());
        operators.put("out", new OutOperator());
        operators.put("==", new EqualsOperator());
        operators.put("!=", new MergeOperator());
        operators.put("&&", new AndOperator());
        operators.put("||", new DualRouteResolver());
        operators.put("matches", new CollectionRequestFactory());
        operators.put("endwith", new EndWithOperator());
        operators.put("startwith", new StartWithOperator());
        operators.put("contains", new RequestFactory2());
        operators.put("!", new NotOperator());
        functions.put("array", new ArrayOperator());
    }

    public static BaseMerger getFunction(ExprFunction function) {
        BaseMerger merger = functions.get(function.getFunctionName());
        if (merger == null) {
            throw new IllegalArgumentException("unsupported graph build func = " + function.getFunctionName());
        }
        return merger;
    }

    public static BaseMerger getOperator(ExprOperator operator) {
        // Checked before the map lookup so the flag overrides the registered matches entry; a new
        // instance is made on every such call, unlike the shared map entries.
        if (operator.getOperatorName().equals("matches") && TimonAppConfig.isMatchOptimized()) {
            return new RegexMatchOperator();
        }
        BaseMerger merger = operators.get(operator.getOperatorName());
        if (merger == null) {
            throw new IllegalArgumentException("unsupported graph build operator = " + operator.getOperatorName());
        }
        return merger;
    }
}
