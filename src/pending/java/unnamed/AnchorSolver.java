/*
 * Positions a Guideline inside a dependency graph of run nodes. The constructor resets the
 * widget's horizontal and vertical runs and records its orientation. updateRun links startAnchor
 * to a parent anchor chosen by the begin offset, the end offset or, failing both, the percent,
 * then makes the widget's own start and end anchors depend on startAnchor. accept computes the
 * percentage position once its dependency is ready, and resolve writes startAnchor's offset back
 * into the widget.
 */
package unnamed;

class AnchorSolver extends ConstraintWidgetState {

    public AnchorSolver(ConstraintWidget widget) {
        super(widget);
        // Both runs are reset because updateRun later drives the widget's own anchors from
        // startAnchor instead.
        widget.horizontalRun.reset();
        widget.verticalRun.reset();
        this.orientation = ((Guideline) widget).getOrientation();
    }

    /**
     * Records the edge in both directions: startAnchor knows whom to notify and to knows what it
     * waits on.
     */
    private void connectTo(RunNode to) {
        startAnchor.dependents.add(to);
        to.dependencies.add(startAnchor);
    }

    @Override
    void updateRun() {
        Guideline guideline = (Guideline) widget;
        int begin = guideline.getBeginOffset();
        int end = guideline.getEndOffset();
        guideline.getPercent();
        // Orientation 1 works on horizontal runs and horizontal position; any other value uses the
        // vertical ones.
        if (((Guideline) widget).getOrientation() == 1) {
            if (begin != -1) {
                startAnchor.dependencies.add(widget.parent.horizontalRun.startAnchor);
                widget.parent.horizontalRun.startAnchor.dependents.add(startAnchor);
                // An offset of -1 means unset; a begin offset of 40 becomes a margin of 40 from
                // the parent's start.
                startAnchor.margin = begin;
            } else if (end != -1) {
                startAnchor.dependencies.add(widget.parent.horizontalRun.endAnchor);
                widget.parent.horizontalRun.endAnchor.dependents.add(startAnchor);
                // The end offset is measured back from the parent's end, so an end of 40 becomes a
                // margin of -40.
                startAnchor.margin = -end;
            } else {
                // With neither offset set, the anchor is pinned to the parent's end and gets its
                // value from the percent in accept rather than from a margin.
                startAnchor.pinned = true;
                startAnchor.dependencies.add(widget.parent.horizontalRun.endAnchor);
                widget.parent.horizontalRun.endAnchor.dependents.add(startAnchor);
            }
            // Both edges of the guideline follow the same anchor, so they resolve to one position.
            connectTo(widget.horizontalRun.startAnchor);
            connectTo(widget.horizontalRun.endAnchor);
        } else {
            if (begin != -1) {
                startAnchor.dependencies.add(widget.parent.verticalRun.startAnchor);
                widget.parent.verticalRun.startAnchor.dependents.add(startAnchor);
                startAnchor.margin = begin;
            } else if (end != -1) {
                startAnchor.dependencies.add(widget.parent.verticalRun.endAnchor);
                widget.parent.verticalRun.endAnchor.dependents.add(startAnchor);
                startAnchor.margin = -end;
            } else {
                startAnchor.pinned = true;
                startAnchor.dependencies.add(widget.parent.verticalRun.endAnchor);
                widget.parent.verticalRun.endAnchor.dependents.add(startAnchor);
            }
            connectTo(widget.verticalRun.startAnchor);
            connectTo(widget.verticalRun.endAnchor);
        }
    }

    @Override
    boolean canResolve() {
        // Always false.
        return false;
    }

    @Override
    void reset() {
        startAnchor.reset();
    }

    @Override
    public void resolve() {
        if (((Guideline) widget).getOrientation() == 1) {
            widget.setHorizontalPosition(startAnchor.offset);
        } else {
            widget.setVerticalPosition(startAnchor.offset);
        }
    }

    @Override
    public void accept(ChainListener listener) {
        // Does nothing until the dependency has made this anchor ready, and does nothing once its
        // value is fixed.
        if (!startAnchor.ready) {
            return;
        }
        if (startAnchor.fixed) {
            return;
        }
        // Place the anchor at the guideline's percentage of the first dependency's offset, rounded.
        RunNode anchor = startAnchor.dependencies.get(0);
        Guideline guideline = (Guideline) widget;
        // Adding 0.5f before truncating rounds: an offset of 999 at percent 0.5 gives 499.5 + 0.5
        // = 500.
        int value = (int) (anchor.offset * guideline.getPercent() + 0.5f);
        startAnchor.setValue(value);
    }
}
