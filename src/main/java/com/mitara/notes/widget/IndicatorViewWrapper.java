/*
 * Hosts an indicator view chosen at runtime: each constructor asks FeatureFactory for this
 * context's indicator provider and adds the view it creates, and setState forwards the max and
 * current values to that provider's resize.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mitara.notes.factory.FeatureFactory;

import unnamed.ViewFactory;

public class IndicatorViewWrapper extends FrameLayout{
    private ViewFactory mController;

    public IndicatorViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public IndicatorViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorViewWrapper(Context context) {
        super(context);
        init();
    }

    private void init(){
        mController = FeatureFactory.getFactory(getContext()).getIndicatorViewProvider();
        addView(mController.createView(getContext()));
    }

    public void setState(int max, int current){
        mController.resize(max, current);
    }
}
