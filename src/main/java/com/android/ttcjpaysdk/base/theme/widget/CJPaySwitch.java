/*
 * Each of the three constructors forwards its arguments to the matching Switch constructor and
 * then calls initView as a shared setup step.
 */
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class CJPaySwitch extends Switch {
    public CJPaySwitch(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Does nothing here, so the widget behaves as a plain Switch.
     */
    public void initView(Context context) {

    }

    public CJPaySwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CJPaySwitch(Context context, AttributeSet attributeSet, int defRes) {
        super(context, attributeSet, defRes);
        initView(context);
    }

}
