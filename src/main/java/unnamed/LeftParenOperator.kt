/*
 * An Operator for the left parenthesis, with precedence 100.
 */
package unnamed

class LeftParenOperator : Operator() {
    override fun symbol(): String = "("

    override fun precedence(): Int = 100
}
