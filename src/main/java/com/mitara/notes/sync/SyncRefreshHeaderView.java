/*
 * Hosts a header icon that spins with an animation loaded from a resource, started and cleared on
 * demand by callers. The icon is looked up in onFinishInflate, so the start and clear calls depend
 * on inflation having finished. When the window becomes visible again while the animation is still
 * mid-run, the animation is cleared and restarted on the icon.
 */
package com.mitara.notes.sync;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitara.notes.base.R;

public class SyncRefreshHeaderView extends LinearLayout {

    private ImageView refreshIcon;

    private Animation refreshAnimation = null;

    public SyncRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_anim);
        // A linear interpolator keeps the spin at a constant speed instead of easing in and out.
        refreshAnimation.setInterpolator(new LinearInterpolator());
    }

    private boolean isAnimating() {
        return refreshAnimation != null && refreshAnimation.hasStarted() && !refreshAnimation.hasEnded();
    }

    public void clearIconAnimation() {
        refreshIcon.clearAnimation();
    }

    public void startIconAnimation() {
        if(refreshAnimation == null || refreshIcon == null){
            return;
        }
        refreshIcon.startAnimation(refreshAnimation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshIcon = findViewById(R.id.header_refresh_icon);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == VISIBLE && isAnimating()) {
            clearIconAnimation();
            startIconAnimation();
        }
    }

}
