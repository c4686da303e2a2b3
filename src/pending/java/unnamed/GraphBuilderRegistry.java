/*
 * Maps expression operator symbols and function names to builder instances, held in two static
 * tables that are filled once when the class loads. Lookups return the shared instance for a name,
 * or throw IllegalArgumentException for an unknown one. The "matches" operator is replaced by a
 * new AlternateMatchesBuilder whenever ConfigFlags enables it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GraphBuilderRegistry {
    /**
     * Keys are exact, case-sensitive symbols, and each builder instance is shared by every lookup
     * of its symbol.
     */
    private static Map<String, ActionBase2> operatorBuilders = new HashMap<>();
    private static Map<String, ActionBase2> functionBuilders = new HashMap<>();

    static {
        operatorBuilders.put("in", new IterableChildrenBuilder());
        operatorBuilders.put("isIntersect", new CollectionChildrenFactory());
        operatorBuilders.put("out", new OutOperatorBuilder());
        operatorBuilders.put("==", new PairedItemLinker());
        operatorBuilders.put("!=", new GraphNodeComputer());
        operatorBuilders.put("&&", new PairItemMerger());
        operatorBuilders.put("||", new DualSourceMerger());
        operatorBuilders.put("matches", new CollectionResultFactory());
        operatorBuilders.put("endwith", new EndsWithBuilder());
        operatorBuilders.put("startwith", new StringSetFactory());
        operatorBuilders.put("contains", new CollectionRequestFactory());
        operatorBuilders.put("!", new CollectAction());
        functionBuilders.put("array", new ArrayFunctionBuilder());
    }

    public static ActionBase2 getFunctionBuilder(LookupFunction lookupFunction) {
        ActionBase2 actionBase2 = functionBuilders.get(lookupFunction.getName());
        if (actionBase2 != null) {
            return actionBase2;
        }
        throw new IllegalArgumentException("unsupported graph build func = " + lookupFunction.getName());
    }

    public static ActionBase2 getOperatorBuilder(Operator operator) {
        // Checked before the table so that it overrides the registered "matches" builder; each
        // call creates a new instance.
        if (operator.getSymbol().equals("matches") && ConfigFlags.useAlternateMatcher()) {
            return new AlternateMatchesBuilder();
        }
        ActionBase2 actionBase2 = operatorBuilders.get(operator.getSymbol());
        if (actionBase2 != null) {
            return actionBase2;
        }
        throw new IllegalArgumentException("unsupported graph build operator = " + operator.getSymbol());
    }
}
