/*
 * Enum with three constants; its ordinals follow the declared order, lower, upper, inflexible.
 */
package unnamed

enum class TypeFlexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}
