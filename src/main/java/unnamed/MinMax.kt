/*
 * Two-value choice between a minimum and a maximum.
 */
package unnamed

enum class MinMax {
    Min,
    Max
}
