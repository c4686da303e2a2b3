/*
 * Sets up and measures a ConstraintLayoutState from its first child. In OooO0oO, after the
 * superclass step, that child gets o0ooOoO and is linked LEFT, RIGHT, TOP and BOTTOM to this
 * container through OooOO0. setMeasuredBounds adds the child's OoooOo0 and OooOoO values to margin
 * sums. It takes the larger of each sum and Oooo0OO or Oooo0O0, then chooses the final size by
 * measure mode.
 */
package unnamed;

public class ConstraintGroupHelper extends ConstraintLayoutState {
    public ConstraintGroupHelper() {
    }

    @Override
    public void OooO0oO(g15 linearSystem, boolean z) {
        super.OooO0oO(linearSystem, z);
        // With no children the method does only the superclass step, and later children beyond
        // index 0 are never linked.
        if (this.childCount > 0) {
            h51 uiW = this.children[0];
            uiW.o0ooOoO();
            uiW.OooOO0(g51.OooO0O0.LEFT, this, g51.OooO0O0.LEFT);
            uiW.OooOO0(g51.OooO0O0.RIGHT, this, g51.OooO0O0.RIGHT);
            uiW.OooOO0(g51.OooO0O0.TOP, this, g51.OooO0O0.TOP);
            uiW.OooOO0(g51.OooO0O0.BOTTOM, this, g51.OooO0O0.BOTTOM);
        }
    }

    @Override
    public void setMeasuredBounds(int widthMode,
            int w, int heightMode, int h) {
        int paddingWidth = this.getRightMargin() + this.getEndMargin();
        int paddingHeight = this.getBaselineMargin() + this.getTopMargin();
        if (this.childCount > 0) {
            paddingWidth += this.children[0].OoooOo0();
            paddingHeight += this.children[0].OooOoO();
        }
        int w2 = Math.max(this.Oooo0OO(), paddingWidth);
        int h2 = Math.max(this.Oooo0O0(), paddingHeight);
        // Mode 1073741824 keeps w as passed in, -2147483648 caps it at w2, 0 uses w2, and any
        // other mode gives 0. For example, w2 = 120 and w = 100 under -2147483648 give 100.
        if (widthMode != 1073741824) {
            if (widthMode == -2147483648) {
                w = Math.min(w2, w);
            } else if (widthMode == 0) {
                w = w2;
            } else {
                w = 0;
            }
        }
        // Same rule for height, using h2.
        if (heightMode != 1073741824) {
            if (heightMode == -2147483648) {
                h = Math.min(h2, h);
            } else if (heightMode == 0) {
                h = h2;
            } else {
                h = 0;
            }
        }
        this.setOffset(w, h);
        this.o000O000(w);
        this.o0000(h);
        // Marked auto-sized only when at least one child exists.
        this.setAutoSized(this.childCount > 0);
    }
}
