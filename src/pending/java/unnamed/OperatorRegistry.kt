/*
 * Maps operator symbols to their implementations. The keys include word-style names such as in,
 * out and startwith. A built-in set is preloaded, and callers may add to it.
 */
package unnamed

internal class OperatorRegistry {
  private val operators = mutableMapOf<String, Operator>(
    "+" to PlusOperator(),
    "-" to MinusOperator(),
    "==" to EqualsOperator(),
    "!=" to NotEqualsOperator(),
    "&&" to AndOperator(),
    "||" to OrOperator(),
    "<=" to LessOrEqualOperator(),
    "<" to LessOperator(),
    ">=" to GreaterOrEqualOperator(),
    ">" to GreaterOperator(),
    "!" to NotFunction(),
    "*" to MultiplyOperator(),
    "/" to DivideOperator(),
    "%" to ModOperator(),
    "out" to OutOperator(),
    "in" to InOperator(),
    "&" to BitAndOperator(),
    "|" to BitOrOperator(),
    "^" to XorOperator(),
    "isIntersect" to IsIntersectFunction(),
    "startwith" to StartWithFunction(),
    "endwith" to EndWithFunction(),
    "contains" to ContainsFunction(),
    "matches" to MatchesFunction(),
    "hasKey" to HasKeyFunction()
  )

  fun register(operator: Operator) {
    // Entries are keyed by the operator's own symbol, so registering a symbol that already exists
    // replaces the built-in or earlier entry.
    operators[operator.symbol] = operator
  }

  fun find(symbol: String): Operator? {
    // Unknown symbols give null. Matching is exact string equality, so case and spacing must
    // match.
    return operators[symbol]
  }

}
