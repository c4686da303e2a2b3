/*
 * Subclasses the imported ShadowButton. Each of its three constructors passes its arguments
 * unchanged to the matching parent constructor, adding no fields or behaviour.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.ShadowButton;

public class ShadowButtonCompat extends ShadowButton {
    public ShadowButtonCompat(Context context) {
        super(context);
    }

    public ShadowButtonCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowButtonCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
