// Stand-in for the vendor OS's smartisan.widget.Title (a title bar; framework class, not in
// android-all): a plain FrameLayout.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Title extends FrameLayout {
    public Title(Context context) {
        super(context);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
