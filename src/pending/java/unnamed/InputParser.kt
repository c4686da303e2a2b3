/*
 * Pairs a parse step that writes into a receiver with an optional length and a description of the
 * expected input.
 */
package unnamed

public sealed class InputParser<Receiver>(
    public open val length: Int?,
    public val whatThisExpects: String,
) {
    public abstract fun parse(
        storage: Receiver,
        input: String,
    ): ParseFailure?
}
