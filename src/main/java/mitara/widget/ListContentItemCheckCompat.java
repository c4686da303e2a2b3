/*
 * Subclasses the imported ListContentItemCheck view. Each of its three constructors forwards its
 * arguments unchanged to the matching parent constructor, so it can be inflated from XML like the
 * parent.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.ListContentItemCheck;

public class ListContentItemCheckCompat extends ListContentItemCheck {
    public ListContentItemCheckCompat(Context context) {
        super(context);
    }

    public ListContentItemCheckCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListContentItemCheckCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
