/*
 * Defines two constants, EXACT and INEXACT, for marking whether something is exact.
 */
package unnamed

enum class Exactness {
    EXACT,
    INEXACT;
}
