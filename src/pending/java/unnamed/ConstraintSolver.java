/*
 * Pins a widget's edges to the inside of its container by adding fixed equalities to a linear
 * system. It does this for each axis where the widget matches its parent and the container does
 * not wrap its content.
 */
package unnamed;

public class ConstraintSolver {
    static boolean[] flags = new boolean[3];

    static void applyMatchConstraints(LayoutContainer container, LinearSystem system, ConstraintWidget widget) {
        // Both resolutions are reset first, so an axis that is not pinned below ends at -1.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;

        // Index 0 is the horizontal axis. A wrapping container has no fixed width to pin against.
        if (container.dimensionBehaviours[0] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.dimensionBehaviours[0] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // horizontal match constraint
            int left = widget.leftAnchor.margin;
            // The right edge is measured from the container's left. With width 400 and margins 16
            // and 24, left is 16 and right is 376.
            int right = container.getWidth() - widget.rightAnchor.margin;
            widget.leftAnchor.solverVariable = system.createObjectVariable(widget.leftAnchor);
            widget.rightAnchor.solverVariable = system.createObjectVariable(widget.rightAnchor);
            system.addEquality(widget.leftAnchor.solverVariable, left);
            system.addEquality(widget.rightAnchor.solverVariable, right);
            widget.horizontalResolution = 2;
            widget.setHorizontalDimension(left, right);
        }
        if (container.dimensionBehaviours[1] != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
                && widget.dimensionBehaviours[1] == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            // vertical match constraint
            int top = widget.topAnchor.margin;
            int bottom = container.getHeight() - widget.bottomAnchor.margin;
            widget.topAnchor.solverVariable = system.createObjectVariable(widget.topAnchor);
            widget.bottomAnchor.solverVariable = system.createObjectVariable(widget.bottomAnchor);
            system.addEquality(widget.topAnchor.solverVariable, top);
            system.addEquality(widget.bottomAnchor.solverVariable, bottom);
            // The baseline is pinned only when the widget has a positive baseline distance or its
            // visibility is 8. It sits baselineDistance below top, so top 10 with distance 20
            // gives 30.
            if (widget.baselineDistance > 0 || widget.getVisibility() == 8) {
                widget.baselineAnchor.solverVariable = system.createObjectVariable(widget.baselineAnchor);
                system.addEquality(widget.baselineAnchor.solverVariable, top + widget.baselineDistance);
            }
            widget.verticalResolution = 2;
            widget.setVerticalDimension(top, bottom);
        }
    }

    /**
     * True only when every bit of mask is set in config. With config 0b0110, mask 0b0010 gives
     * true, while mask 0b0011 gives false because bit 0 is clear.
     */
    public static final boolean hasFlag(int config, int mask) {
        return (config & mask) == mask;
    }
}
