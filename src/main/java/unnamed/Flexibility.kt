/*
 * Three states: inflexible, or flexible at the upper or lower bound.
 */
package unnamed

enum class Flexibility {

    INFLEXIBLE,

    FLEXIBLE_UPPER_BOUND,

    FLEXIBLE_LOWER_BOUND,
}
