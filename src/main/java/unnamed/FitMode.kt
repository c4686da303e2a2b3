/*
 * A two-valued choice between FILL and FIT, with no behavior defined.
 */
package unnamed

enum class FitMode {
    FILL,
    FIT
}
