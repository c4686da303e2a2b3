/*
 * Subclasses the imported SwitchEx and forwards its three constructors to the parent. It overrides
 * setChecked and setOnCheckedChangeListener only to delegate, so checked state and listener
 * handling stay in the parent.
 */
package mitara.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import smartisan.widget.SwitchEx;

public class SwitchExCompat extends SwitchEx {
    public SwitchExCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    /**
     * Hands the listener to the parent; this class keeps no copy of it.
     */
    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    public SwitchExCompat(Context context) {
        super(context);
    }

    public SwitchExCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
