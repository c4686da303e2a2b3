/*
 * Subclasses the imported Title. Each of its three constructors forwards its arguments unchanged
 * to the matching parent constructor, adding no fields or behaviour.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.Title;

public class TitleCompat extends Title {
    public TitleCompat(Context context) {
        super(context);
    }

    public TitleCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
