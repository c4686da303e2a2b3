/*
 * An abstract RuleFunction base that passes its symbol straight to RuleFunction.
 */
package unnamed

public abstract class SymbolOperator(symbol: String) : RuleFunction(symbol)
