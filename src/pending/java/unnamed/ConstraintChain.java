/*
 * Collects layout facts about one chain of ConstraintWidgets along a single orientation, starting
 * at a root widget. ensureBuilt runs buildChain at most once. buildChain walks forward from the
 * root by following mutually linked anchors, rewrites each widget's per-orientation link arrays,
 * and fills the protected and package fields with counts, summed sizes, weight totals and the
 * first, last and match-constraint widgets. Those fields hold their defaults until ensureBuilt has
 * run.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintChain {
    protected int visitedCount;
    protected ConstraintWidget firstWidget;
    protected ConstraintWidget lastVisible;
    protected ConstraintWidget firstVisible;
    protected int matchCount;
    protected ArrayList<ConstraintWidget> matchedWidgets;
    protected ConstraintWidget lastWidget;
    protected ConstraintWidget tailMatch;
    protected float totalWeight = 0.0f;
    protected ConstraintWidget headMatch;
    protected boolean hasMixedWeights;
    protected boolean hasNegativeWeight;
    protected boolean hasPositiveWeight;
    int visibleCount;
    int sizeWithMargins;
    int size;
    protected boolean hasRatio;
    boolean isFixedSize;
    protected ConstraintWidget root;
    private boolean built;
    private int orientation;
    private boolean isHorizontal;

    public ConstraintChain(ConstraintWidget constraintWidget, int n, boolean bl) {
        this.orientation = n;
        this.isHorizontal = bl;
        this.root = constraintWidget;
    }

    // Walks the chain from the root widget, collecting sizes, weights and match-constraint widgets.
    private void buildChain() {
        // Anchor index base for this orientation: orientation 0 uses OoooOo0 entries 0 and 1, and
        // orientation 1 uses entries 2 and 3.
        int n = this.orientation * 2;
        ConstraintWidget widget = this.root;
        this.isFixedSize = true;
        ConstraintWidget previous = widget;
        boolean done = false;
        do {
            if (done) break;
            ++this.visitedCount;
            ConstraintWidget next = null;
            ConstraintWidget[] nextChainWidgets = widget.o0000;
            int n2 = this.orientation;
            // Clears this widget's links for the orientation before relinking, so links left by an
            // earlier build are not kept.
            nextChainWidgets[n2] = null;
            widget.o00000oo[n2] = null;
            if (widget.getVisibility() != 8) {
                ++this.visibleCount;
                if (widget.getDimensionBehaviour(this.orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    this.size += widget.getLength(this.orientation);
                }
                // Both margins of every visible widget go into size and sizeWithMargins, and the
                // outer two come back off size after the loop. For example, visible fixed widgets
                // of length 100 and 50 with margins of 8 on each side give size 100+50+32-16 = 166
                // and sizeWithMargins 32.
                this.size += widget.OoooOo0[n].getMargin();
                this.size += widget.OoooOo0[n + 1].getMargin();
                this.sizeWithMargins += widget.OoooOo0[n].getMargin();
                this.sizeWithMargins += widget.OoooOo0[n + 1].getMargin();
                if (this.firstWidget == null) {
                    this.firstWidget = widget;
                }
                this.lastVisible = widget;
                if (widget.Ooooo00[this.orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    n2 = widget.OooOoO0[this.orientation];
                    // Values 0, 3 and 2 count toward matchCount and totalWeight.
                    // isMatchConstrained accepts only 0 and 3, so a widget with 2 is not added to
                    // matchedWidgets and sets neither weight flag.
                    if (n2 == 0 || n2 == 3 || n2 == 2) {
                        ++this.matchCount;
                        float f = widget.o00000oO[this.orientation];
                        // Only positive weights are summed. A weight of exactly 0 still takes the
                        // positive branch below and sets hasPositiveWeight.
                        if (f > 0.0f) {
                            this.totalWeight += f;
                        }
                        if (ConstraintChain.isMatchConstrained(widget, this.orientation)) {
                            if (f < 0.0f) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchedWidgets == null) {
                                this.matchedWidgets = new ArrayList();
                            }
                            this.matchedWidgets.add(widget);
                        }
                        if (this.headMatch == null) {
                            this.headMatch = widget;
                        }
                        // Links the match-constraint widgets to one another through o00000oo, in
                        // walk order, starting from headMatch.
                        if (this.tailMatch != null) {
                            this.tailMatch.o00000oo[this.orientation] = widget;
                        }
                        this.tailMatch = widget;
                    }
                    // isFixedSize is cleared by any nonzero value in the three fields for this
                    // orientation or by a nonzero OooooOo, which also sets hasRatio. This applies
                    // to every match-constraint widget, whatever its OooOoO0 value.
                    if (this.orientation == 0) {
                        if (widget.OooOo0o != 0 || widget.OooOoO != 0 || widget.OooOoOO != 0) {
                            this.isFixedSize = false;
                        }
                    } else if (widget.OooOo != 0 || widget.OooOoo != 0 || widget.OooOooO != 0) {
                        this.isFixedSize = false;
                    }
                    if (widget.OooooOo != 0.0f) {
                        this.isFixedSize = false;
                        this.hasRatio = true;
                    }
                }
            }
            if (previous != widget) {
                previous.o0000[this.orientation] = widget;
            }
            // The next widget is the owner of the target of this widget's second anchor. It is
            // accepted only if that owner's first anchor points back here, so a one-way link ends
            // the chain.
            ConstraintAnchor target = widget.OoooOo0[n + 1].OooO0o;
            if (target != null) {
                ConstraintWidget owner = target.OooO0Oo;
                ConstraintAnchor backTarget = owner.OoooOo0[n].OooO0o;
                if (backTarget != null && backTarget.OooO0Oo == widget) {
                    next = owner;
                }
            }
            // At the end of the chain, next is set to the current widget and done is raised. The
            // loop then exits at the top of the next pass with widget left on the last chain
            // member.
            if (next == null) {
                next = widget;
                done = true;
            }
            previous = widget;
            widget = next;
        } while (true);
        if (this.firstWidget != null) {
            this.size -= this.firstWidget.OoooOo0[n].getMargin();
        }
        if (this.lastVisible != null) {
            this.size -= this.lastVisible.OoooOo0[n + 1].getMargin();
        }
        this.lastWidget = widget;
        // firstVisible becomes the last walked widget for orientation 0 when the constructor flag
        // is true, and the root otherwise.
        if (this.orientation == 0 && this.isHorizontal) {
            this.firstVisible = widget;
        } else {
            this.firstVisible = this.root;
        }
        n = this.hasPositiveWeight && this.hasNegativeWeight ? 1 : 0;
        this.hasMixedWeights = n != 0;
    }

    private static boolean isMatchConstrained(ConstraintWidget constraintWidget, int n) {
        if (constraintWidget.getVisibility() != 8 && constraintWidget.Ooooo00[n] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            n = constraintWidget.OooOoO0[n];
            return n == 0 || n == 3;
        }
        return false;
    }

    /**
     * Later calls do nothing, so the chain is not rebuilt if the widgets change afterwards.
     */
    public void ensureBuilt() {
        if (!this.built) {
            this.buildChain();
        }
        this.built = true;
    }
}
