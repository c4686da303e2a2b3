/*
 * reset completes each item's pending transition, then calls NavigatorDisposer.disposeFor and
 * clears the navigator. popAndReplaceOps holds the Pop and Replace actions.
 */
package unnamed

public val popAndReplaceOps: Set<NavigatorAction> = SetFactory.createSet(arrayOf<NavigatorAction>(NavigatorAction.Pop, NavigatorAction.Replace))

public fun reset(navigator: Navigator) {
    for (lifecycle in navigator.getItems())
    {
      navigator.completeTransition(lifecycle)
    }
    NavigatorDisposer.disposeFor(navigator)
    navigator.clear()
}
