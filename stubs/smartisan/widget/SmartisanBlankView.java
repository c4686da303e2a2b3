// Stand-in for the vendor OS's smartisan.widget.SmartisanBlankView (the empty-list placeholder view; framework class, not in
// android-all): a plain LinearLayout.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SmartisanBlankView extends LinearLayout {
    public SmartisanBlankView(Context context) {
        super(context);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartisanBlankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
