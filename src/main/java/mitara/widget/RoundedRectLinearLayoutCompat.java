/*
 * Subclasses the imported RoundedRectLinearLayout with only the two attribute-taking constructors,
 * so it can be inflated from XML but not built from a Context alone.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.RoundedRectLinearLayout;

public class RoundedRectLinearLayoutCompat extends RoundedRectLinearLayout {
    public RoundedRectLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedRectLinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
