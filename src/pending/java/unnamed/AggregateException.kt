/*
 * Exception whose message is built by ErrorMessages.join from the given list of ReportedError
 * values.
 */
package unnamed

class AggregateException(
    errors: List<ReportedError>
) : Exception(
    ErrorMessages.join(
        errors
    )
) {
}
