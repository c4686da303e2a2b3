/*
 * Picks the Dp animation spec for an interaction in its press or focus state. Interactions outside
 * the four listed types yield null.
 */
package unnamed

internal object InteractionSpecMapper {
    /**
     * Each of the four listed interaction types gets the press spec.
     */
    fun pressSpecFor(interaction: Component): Kind2<Dp>? = when (interaction) {
        is PressInteraction.Press -> InteractionSpecs.pressSpec()
        is EmptyComponent -> InteractionSpecs.pressSpec()
        is HoverInteraction -> InteractionSpecs.pressSpec()
        is DragInteraction -> InteractionSpecs.pressSpec()
        else -> null
    }

    /**
     * Hover gets the hover spec here, while the other listed types get the focus spec.
     */
    fun focusSpecFor(interaction: Component): Kind2<Dp>? = when (interaction) {
        is PressInteraction.Press -> InteractionSpecs.focusSpec()
        is EmptyComponent -> InteractionSpecs.focusSpec()
        is HoverInteraction -> InteractionSpecs.hoverSpec()
        is DragInteraction -> InteractionSpecs.focusSpec()
        else -> null
    }
}
