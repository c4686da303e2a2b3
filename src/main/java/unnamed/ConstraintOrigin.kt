/*
 * Declares three constraint origins as a plain enum with no behavior.
 */
package unnamed

// 约束来源
enum class ConstraintOrigin {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
