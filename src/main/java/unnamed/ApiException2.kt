/*
 * Exception type that passes its message straight to Exception and adds nothing else.
 */
package unnamed

class ApiException2(
    msg: String
) : Exception(
    msg
) {
}
