// Stand-in for the vendor OS's smartisan.widget.RoundedRectLinearLayout (a LinearLayout with rounded corners; framework class, not in
// android-all): a plain LinearLayout.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundedRectLinearLayout extends LinearLayout {
    public RoundedRectLinearLayout(Context context) {
        super(context);
    }

    public RoundedRectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedRectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
