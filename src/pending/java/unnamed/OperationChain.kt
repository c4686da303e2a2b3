package unnamed

/**
 * Holds scanners along with the chains that follow them. With operations a and b and followedBy c
 * and d, toString renders "a, b(c;d)".
 */
internal class OperationChain<in Output> (
        val operations: List<Scanner<Output>>,
        val followedBy: List<OperationChain<Output>>
) {
    override fun toString() = operations.joinToString(", ") + "(" + followedBy.joinToString(";") + ")"
}
