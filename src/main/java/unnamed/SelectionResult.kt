/*
 * Declares four fixed outcome constants; their declaration order sets ordinal values 0 to 3.
 */
package unnamed

enum class SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED

}
