/*
 * Holds the per-orientation layout state of a ConstraintWidget: start and end anchor nodes, a
 * dimension node (dependencyRun) and a match-constraint mode. connect and connectWithRun wire
 * nodes into a dependency graph by adding forward targets and back dependencies, and subclasses
 * drive resolution through reset, resolve, canResolve and updateRun. resolveBetween places the
 * widget once both target anchors have values. It first sizes a match-constraint widget with
 * applyMatchConstraint and then spreads the leftover space by the widget's bias.
 */
package unnamed;

public abstract class ConstraintWidgetState implements ChainListener {
    /**
     * Match-constraint mode read by applyMatchConstraint: 0, 1, 2 and 3 pick different sizing
     * rules, and other values leave the size unresolved.
     */
    public int dimensionBehavior;
    ScheduleNode container;
    protected ConstraintWidget.DimensionBehaviour dimensionType;
    DimensionDependency dependencyRun = new DimensionDependency(this);
    public int margin = 0;
    boolean resolved = false;
    public PathNode startAnchor = new PathNode(this);
    public PathNode endAnchor = new PathNode(this);
    protected Anchor side = Anchor.NONE;
    ConstraintWidget widget;

    enum Anchor {
        NONE,
        START,
        END,
        CENTER
    }

    // Resolves a match-constraint dimension according to the widget's dimension behavior.
    private void applyMatchConstraint(int orientation, int maxExtent) {
        int behavior = this.dimensionBehavior;
        // Mode 0 takes the whole available extent, clamped to the widget's bounds.
        if (behavior == 0) {
            this.dependencyRun.resolve(clampDimension(maxExtent, orientation));
            return;
        }
        // Mode 1 takes the clamped OooOOO0 value of the dimension node, but never more than the
        // available extent.
        if (behavior == 1) {
            this.dependencyRun.resolve(Math.min(clampDimension(this.dependencyRun.OooOOO0, orientation), maxExtent));
            return;
        }
        // Mode 2 scales the parent's resolved size on the same axis by the widget's factor,
        // rounding half up, e.g. 400 times 0.25 plus 0.5 gives 100. It waits while the parent is
        // absent or unresolved.
        if (behavior == 2) {
            ConstraintWidget parent = this.widget.Oooo0o();
            if (parent != null) {
                PathNode parentState = (orientation == 0 ? parent.OooO0o0 : parent.OooO0o).dependencyRun;
                if (parentState.resolved) {
                    ConstraintWidget constraintWidget = this.widget;
                    this.dependencyRun.resolve(clampDimension((int) ((parentState.value * (orientation == 0 ? constraintWidget.OooOoo0 : constraintWidget.OooOooo)) + 0.5f), orientation));
                    return;
                }
                return;
            }
            return;
        }
        if (behavior != 3) {
            return;
        }
        ConstraintWidget constraintWidget2 = this.widget;
        // When both axes use mode 3, each would wait on the other, so neither size is derived
        // here.
        if (constraintWidget2.OooO0o0.dimensionType == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && constraintWidget2.OooO0o0.dimensionBehavior == 3 && constraintWidget2.OooO0o.dimensionType == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && constraintWidget2.OooO0o.dimensionBehavior == 3) {
            return;
        }
        ConstraintWidgetState constraintWidgetState = orientation == 0 ? constraintWidget2.OooO0o : constraintWidget2.OooO0o0;
        if (constraintWidgetState.dependencyRun.resolved) {
            // Horizontal size is the other axis times the ratio and vertical size is the other
            // axis divided by it, e.g. a resolved 200 with ratio 2 gives 400 wide or 100 tall.
            float ratio = constraintWidget2.OooOo();
            this.dependencyRun.resolve(orientation == 1 ? (int) ((constraintWidgetState.dependencyRun.value / ratio) + 0.5f) : (int) ((constraintWidgetState.dependencyRun.value * ratio) + 0.5f));
        }
    }

    /**
     * Returns 0 while the dimension node is unresolved.
     */
    public long getResolvedLength() {
        PathNode dimension = this.dependencyRun;
        if (dimension.resolved) {
            return dimension.value;
        }
        return 0L;
    }

    public boolean isResolved() {
        return this.resolved;
    }

    protected void onResolved(ChainListener chainListener) {
    }

    protected void onPrepare(ChainListener chainListener) {
    }

    abstract void reset();

    abstract void resolve();

    @Override // unnamed.ChainListener
    public void accept(ChainListener chainListener) {
    }

    /**
     * Adds a forward edge from from to to and a matching back edge, storing offset as from's
     * margin; a later connect from the same node replaces that margin.
     */
    protected final void connect(PathNode from, PathNode to, int offset) {
        from.targets.add(to);
        from.margin = offset;
        to.dependencies.add(from);
    }

    /**
     * Like connect, but from also targets this state's dimension node, keeps offset as a factor
     * tied to runTarget, and becomes a dependency of both run and runTarget.
     */
    protected final void connectWithRun(PathNode from, PathNode run, int offset, DimensionDependency runTarget) {
        from.targets.add(run);
        from.targets.add(this.dependencyRun);
        from.marginFactor = offset;
        from.marginDependency = runTarget;
        run.dependencies.add(from);
        runTarget.dependencies.add(from);
    }

    /**
     * With a positive upper bound the dimension is capped at it; otherwise it is raised to at
     * least the lower bound, e.g. 50 with upper bound 0 and lower bound 80 gives 80.
     */
    protected final int clampDimension(int dimension, int orientation) {
        int clamped;
        if (orientation == 0) {
            int maxWidth = this.widget.OooOoOO;
            int clamped2 = Math.max(this.widget.OooOoO, dimension);
            clamped = maxWidth > 0 ? Math.min(maxWidth, dimension) : clamped2;
        } else {
            int maxHeight = this.widget.OooOooO;
            int clamped3 = Math.max(this.widget.OooOoo, dimension);
            clamped = maxHeight > 0 ? Math.min(maxHeight, dimension) : clamped3;
        }
        return clamped != dimension ? clamped : dimension;
    }

    /**
     * Maps the anchor's target to the matching node of the target widget by side. LEFT and RIGHT
     * use the horizontal state, TOP, BOTTOM and BASELINE use the vertical one, and a missing
     * target or any other side gives null.
     */
    protected final PathNode getAnchorOf(ConstraintAnchor anchor) {
        ConstraintAnchor constraintAnchor = anchor.OooO0o;
        if (constraintAnchor == null) {
            return null;
        }
        ConstraintWidget constraintWidget = constraintAnchor.OooO0Oo;
        ConstraintAnchor.OooO0O0 anchorSide = constraintAnchor.OooO0o0;
        switch (anchorSide) {
            case LEFT:
                return constraintWidget.OooO0o0.startAnchor;
            case RIGHT:
                return constraintWidget.OooO0o0.endAnchor;
            case TOP:
                return constraintWidget.OooO0o.startAnchor;
            case BASELINE:
                return constraintWidget.OooO0o.baselineAnchor;
            case BOTTOM:
                return constraintWidget.OooO0o.endAnchor;
            default:
                return null;
        }
    }

    /**
     * Acts only when both target nodes are resolved. The distance is the gap between them minus
     * both margins, e.g. targets at 0 and 500 with margins of 10 give 480.
     */
    protected void resolveBetween(ChainListener me, ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        PathNode startNode = getAnchorOf(startAnchor);
        PathNode endNode = getAnchorOf(endAnchor);
        if (startNode.resolved && endNode.resolved) {
            int distance = (endNode.value - endAnchor.OooO0o()) - (startNode.value + startAnchor.OooO0o());
            if (!this.dependencyRun.resolved && this.dimensionType == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                applyMatchConstraint(orientation, distance);
            }
            if (!this.dependencyRun.resolved) {
                return;
            }
            // An exact fit places the anchors at the inner margins, 10 and 490 in that example.
            if (this.dependencyRun.value == distance) {
                this.startAnchor.resolve(startNode.value + startAnchor.OooO0o());
                this.endAnchor.resolve(endNode.value - endAnchor.OooO0o());
                return;
            }
            // Otherwise the leftover space is split by bias: a size of 280 with bias 0.5 leaves
            // 200, so start becomes 110 and end 390.
            float bias = orientation == 0 ? this.widget.OooOoOO() : this.widget.OoooO();
            int resolvedStartPosition = startNode.value + startAnchor.OooO0o();
            int resolvedEndPosition = endNode.value - endAnchor.OooO0o();
            // When both anchors target the same node, the widget is centered on it and the margins
            // are dropped.
            if (startNode == endNode) {
                bias = 0.5f;
                resolvedStartPosition = startNode.value;
                resolvedEndPosition = endNode.value;
            }
            int extraSpace = (resolvedEndPosition - resolvedStartPosition) - this.dependencyRun.value;
            this.startAnchor.resolve((int) (resolvedStartPosition + 0.5f + (extraSpace * bias)));
            this.endAnchor.resolve(this.startAnchor.value + this.dependencyRun.value);
        }
    }

    /**
     * Unlike getAnchorOf, picks the target widget's state by the given orientation, mapping LEFT
     * or TOP to its start node and RIGHT or BOTTOM to its end node; other sides, such as baseline,
     * give null.
     */
    protected final PathNode getTargetAnchor(ConstraintAnchor anchor, int orientation) {
        ConstraintAnchor constraintAnchor = anchor.OooO0o;
        PathNode result = null;
        if (constraintAnchor == null) {
            return null;
        }
        ConstraintWidget constraintWidget = constraintAnchor.OooO0Oo;
        ConstraintWidgetState state = orientation == 0 ? constraintWidget.OooO0o0 : constraintWidget.OooO0o;
        ConstraintAnchor.OooO0O0 anchorSide = constraintAnchor.OooO0o0;
        switch (anchorSide) {
            case LEFT:
            case TOP:
                return state.startAnchor;
            case RIGHT:
            case BOTTOM:
                return state.endAnchor;
            default:
                return result;
        }
    }

    abstract boolean canResolve();

    abstract void updateRun();

    public ConstraintWidgetState(ConstraintWidget constraintWidget) {
        this.widget = constraintWidget;
    }
}
