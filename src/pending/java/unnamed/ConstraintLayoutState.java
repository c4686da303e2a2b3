/*
 * Holds margin, offset and auto-size state for a ContainerNode and measures its children through a
 * Measure.Measurer taken from a LayoutContainer reached through Oooo0o() or Ooooo0o. measureChild
 * and measureWithoutMatchConstraint both fill the one shared measureSpec, pass it with a child to
 * the measurer's OooO0O0, and copy result fields back onto that child, so every measurement
 * overwrites the spec. resolveDirection derives rightMargin and endMargin from leftMargin and
 * bottomMargin, so it belongs after those are set. onMessage and invalidateAll both pass true to
 * o0000OO on every present child.
 */
package unnamed;

import java.util.HashSet;

public class ConstraintLayoutState extends ContainerNode {
    private int baselineMargin = 0;
    private int topMargin = 0;
    private int allMargin = 0;
    private int startMargin = 0;
    private int leftMargin = 0;
    private int bottomMargin = 0;
    private int rightMargin = 0;
    private int endMargin = 0;
    private boolean autoSized = false;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Reused for every measurement rather than allocated per call. Its input fields are
     * overwritten before each measurer call, and its output fields are read right after.
     */
    protected Measure.MeasureSpec measureSpec = new Measure.MeasureSpec();
    /**
     * Cached by measureChild on first use. measureWithoutMatchConstraint looks up its own measurer
     * and leaves this field alone.
     */
    Measure.Measurer measurer = null;
    @Override
    public void onMessage(LayoutContainer message) {
        this.invalidateAll();
    }

    public int getRightMargin() {
        return this.rightMargin;
    }

    /**
     * Linear scan over the first childCount slots, with one hash-set membership test per slot;
     * returns false when childCount is zero.
     */
    public boolean containsAny(HashSet<ConstraintWidget> children) {
        for(int i = 0; i < this.childCount; i++) {
            if (children.contains(this.children[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the margins to right/end only when leftMargin or bottomMargin is positive; otherwise
     * right and end keep their values. Example: leftMargin 4, bottomMargin 8 and isRtl true give
     * rightMargin 8 and endMargin 4; with isRtl false they give 4 and 8.
     */
    public void resolveDirection(boolean isRtl) {
        if (this.leftMargin > 0 || this.bottomMargin > 0) {
            if (isRtl) {
                this.rightMargin = this.bottomMargin;
                this.endMargin = this.leftMargin;
            } else {
                this.rightMargin = this.leftMargin;
                this.endMargin = this.bottomMargin;
            }
        }

    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public int getEndMargin() {
        return this.endMargin;
    }

    /**
     * Null slots within the first childCount entries are skipped.
     */
    public void invalidateAll() {
        for(int i = 0; i < this.childCount; ++i) {
            ConstraintWidget ch = this.children[i];
            if (ch != null) {
                ch.o0000OO(true);
            }
        }

    }

    public void setMeasuredBounds(int w, int h, int l, int t) {
    }

    protected void measureChild(ConstraintWidget child, ConstraintWidget.DimensionBehaviour horizontalBehavior, int horizontalDimension, ConstraintWidget.DimensionBehaviour verticalBehavior, int verticalDimension) {
        // Gets the measurer lazily from the LayoutContainer returned by Oooo0o() and caches it in
        // the field, so later calls skip this lookup.
        while(this.measurer == null && this.Oooo0o() != null) {
            LayoutContainer c = (LayoutContainer)this.Oooo0o();
            this.measurer = c.getMeasurer();
        }

        // Horizontal behaviour and dimension go into OooO00o and OooO0OO, vertical into OooO0O0
        // and OooO0Oo, before the measurer reads the spec.
        Measure.MeasureSpec spec = this.measureSpec;
        spec.OooO00o = horizontalBehavior;
        spec.OooO0O0 = verticalBehavior;
        spec.OooO0OO = horizontalDimension;
        spec.OooO0Oo = verticalDimension;
        Measure.Measurer measurer = this.measurer;
        // The measurer fills the spec's result fields. The four copies below onto the child must
        // happen now, because the next measurement reuses the same spec.
        measurer.OooO0O0(child, spec);
        child.o000O000(this.measureSpec.OooO0o0);
        child.o0000(this.measureSpec.OooO0o);
        child.o00000oo(this.measureSpec.OooO0oo);
        child.o000000O(this.measureSpec.OooO0oO);
    }

    /**
     * Returns false only when no measurer can be obtained from Ooooo0o. Once a measurer is found
     * it returns true, however many children were actually measured.
     */
    protected boolean measureWithoutMatchConstraint() {
        Measure.Measurer measurer = null;
        LayoutContainer temp = (LayoutContainer)this.Ooooo0o;
        if (null != temp) {
            measurer = temp.getMeasurer();
        }

        if (measurer == null) {
            return false;
        } else {
            for(int i = 0; i < this.childCount; ++i) {
                ConstraintWidget child = this.children[i];
                // Guideline children and empty slots are never measured here.
                if (child != null && !(child instanceof Guideline)) {
                    ConstraintWidget.DimensionBehaviour horizontalBehavior = child.OooOo0o(0);
                    ConstraintWidget.DimensionBehaviour verticalBehavior = child.OooOo0o(1);
                    if ((horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || child.OooOo0o == 1) || (verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || child.OooOo == 1)) {
                        // MATCH_CONSTRAINT becomes WRAP_CONTENT on each axis, so the measurer
                        // sizes the child from its content; other behaviours pass through
                        // unchanged.
                        ConstraintWidget.DimensionBehaviour horizontalBehavior2 = horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ? ConstraintWidget.DimensionBehaviour.WRAP_CONTENT : horizontalBehavior;
                        ConstraintWidget.DimensionBehaviour verticalBehavior2 = verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT ? ConstraintWidget.DimensionBehaviour.WRAP_CONTENT : verticalBehavior;
                        Measure.MeasureSpec spec = this.measureSpec;
                        spec.OooO00o = horizontalBehavior2;
                        spec.OooO0O0 = verticalBehavior2;
                        // The child's current OoooOo0() and OooOoO() values serve as the
                        // horizontal and vertical dimensions.
                        spec.OooO0OO = child.OoooOo0();
                        this.measureSpec.OooO0Oo = child.OooOoO();
                        measurer.OooO0O0(child, this.measureSpec);
                        child.o000O000(this.measureSpec.OooO0o0);
                        child.o0000(this.measureSpec.OooO0o);
                        child.o000000O(this.measureSpec.OooO0oO);
                    }
                }
            }

            return true;
        }
    }

    public boolean isAutoSized() {
        return this.autoSized;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    protected void setAutoSized(boolean auto) {
        this.autoSized = auto;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setAllMargins(int margin) {
        this.baselineMargin = this.startMargin = this.topMargin = this.leftMargin = this.bottomMargin = this.allMargin = margin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Also overwrites allMargin. resolveDirection replaces rightMargin whenever leftMargin or
     * bottomMargin is positive, so a value set here lasts only if both are zero or
     * resolveDirection is not called later.
     */
    public void setRightMargin(int rightMargin) {
        this.allMargin = this.rightMargin = rightMargin;
    }

    /**
     * endMargin receives the same value, and a later resolveDirection can replace it.
     */
    public void setStartMargin(int startMargin) {
        this.startMargin = this.endMargin = startMargin;
    }

    /**
     * Sets leftMargin too, so a positive value makes resolveDirection derive rightMargin and
     * endMargin from leftMargin and bottomMargin.
     */
    public void setHorizontalMargins(int horizontalMargins) {
        this.leftMargin = this.rightMargin = this.endMargin = horizontalMargins;
    }

    public void setBaselineMargin(int baselineMargin) {
        this.baselineMargin = baselineMargin;
    }

    public int getBaselineMargin() {
        return this.baselineMargin;
    }
}
