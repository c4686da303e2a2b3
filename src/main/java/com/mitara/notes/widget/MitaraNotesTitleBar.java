/*
 * Adds a TEXT_BOOM button to the default notes title bar, with a look that depends on whether the
 * feature factory's provider reports it available. findBtnById exposes the button, while
 * setBtnEnable and updateView dim it to alpha 0.3 whenever the provider is unavailable and
 * otherwise defer to the base class's enabled state.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mitara.notes.base.R;
import com.mitara.notes.factory.FeatureFactory;

public class MitaraNotesTitleBar extends DefaultNotesTitleBar {
    private static final String TAG = "MitaraNotesTitleBar";
    private ImageView mTextBoomButton;

    public MitaraNotesTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up once, after the base constructor has run; the other methods use it without a
        // null check.
        mTextBoomButton = findViewById(R.id.text_boom_button);
    }

    @Override
    public View findBtnById(IActionBar.ButtonID buttonID) {
        if (buttonID == IActionBar.ButtonID.TEXT_BOOM) {
            return mTextBoomButton;
        }
        return super.findBtnById(buttonID);
    }

    @Override
    public void setBtnEnable(IActionBar.ButtonID buttonID, boolean enable) {
        // While the provider is unavailable the enable argument is ignored: the button is dimmed
        // but left enabled.
        if (buttonID == IActionBar.ButtonID.TEXT_BOOM && !FeatureFactory.getFactory(getContext())
                .getTextBoomProvider(getContext()).isAvailable()) {
            mTextBoomButton.setAlpha(0.3F);
            mTextBoomButton.setEnabled(true);
        } else {
            super.setBtnEnable(buttonID, enable);
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // Unavailable gives 0.3 whatever the state; available and enabled gives 1.0; available but
        // disabled gives 0.5.
        float alpha;
        final boolean isAvailable = FeatureFactory.getFactory(getContext())
                .getTextBoomProvider(getContext()).isAvailable();
        if (!isAvailable) {
            alpha = 0.3f;
        } else if (mTextBoomButton.isEnabled()) {
            alpha = 1.0f;
        } else {
            alpha = 0.5f;
        }
        mTextBoomButton.setAlpha(alpha);
    }
}
