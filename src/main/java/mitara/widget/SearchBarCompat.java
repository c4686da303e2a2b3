/*
 * Subclasses the imported SearchBar. Each of its three constructors forwards unchanged to its
 * parent counterpart, adding no fields or behaviour.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;

import smartisan.widget.SearchBar;

public class SearchBarCompat extends SearchBar {
    public SearchBarCompat(Context context) {
        super(context);
    }

    public SearchBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
