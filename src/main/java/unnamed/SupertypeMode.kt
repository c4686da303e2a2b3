/*
 * An enum with exactly two constants, SUPERTYPE and COMMON, declared in that order.
 */
package unnamed

enum class SupertypeMode {
    SUPERTYPE,
    COMMON
}
