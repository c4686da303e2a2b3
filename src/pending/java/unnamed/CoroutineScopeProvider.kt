/*
 * Declares an interface extending BlockNode with one Resolvable property,
 * updateCrossAxisIntrinsicSize.
 */
package unnamed

interface CoroutineScopeProvider : BlockNode {
    val updateCrossAxisIntrinsicSize: Resolvable
}
