// Stand-in for OptionItemView of the popup-menu widget (me.kareluo.ui, not served): one item of a
// popup menu, a text with an optional icon.
package me.kareluo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class OptionItemView extends TextView {
    public OptionItemView(Context context) {
        super(context);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
