/*
 * Three severity constants, declared in the order warning, error, hidden, which fixes their
 * ordinals.
 */
package unnamed

enum class Severity {

    WARNING,
    ERROR,
    HIDDEN;

}
