/*
 * Defines the closing-parenthesis operator, whose symbol is ")" and whose precedence is 100.
 */
package unnamed

/**
 * Closing parenthesis specification.
 */
class ClosingParenSpec : Operator() {
    override fun symbol(): String = ")"

    override fun precedence(): Int = 100
}
