// Stand-in for the vendor OS's smartisan.widget.SwitchEx (framework switch, not in android-all):
// the platform Switch.
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchEx extends Switch {
    public SwitchEx(Context context) {
        super(context);
    }

    public SwitchEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
