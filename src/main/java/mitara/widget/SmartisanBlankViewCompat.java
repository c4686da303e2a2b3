/*
 * Subclasses the imported SmartisanBlankView. Each of its three constructors forwards its Context,
 * attributes and style unchanged to the parent, so the view behaves exactly like its parent.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.SmartisanBlankView;

public class SmartisanBlankViewCompat extends SmartisanBlankView {
    public SmartisanBlankViewCompat(Context context) {
        super(context);
    }

    public SmartisanBlankViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartisanBlankViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
