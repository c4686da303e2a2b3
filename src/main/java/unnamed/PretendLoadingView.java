package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * The editor's "still writing" mark: a spinning loading picture set after a text item's text while
 * content is being generated into it. The host view is redrawn on each frame of the spin.
 */
public class PretendLoadingView {
    private final View host;
    private final Drawable drawable;
    private final ValueAnimator animator;

    public PretendLoadingView(Context context, View host, int drawableRes) {
        this.host = host;
        drawable = ContextCompat.getDrawable(context, drawableRes);
        int size = (int) (context.getResources().getDisplayMetrics().density * 16);
        drawable.setBounds(0, 0, size, size);
        animator = ValueAnimator.ofInt(0, 10000);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            drawable.setLevel((Integer) a.getAnimatedValue());
            this.host.invalidate();
        });
    }

    /**
     * Returns a copy of the text with the loading mark after it, and starts the spin.
     */
    public Spannable applyLoadingSpans(Spannable text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append("*");
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!animator.isStarted()) {
            animator.start();
        }
        return builder;
    }

    public void release() {
        animator.cancel();
        animator.removeAllUpdateListeners();
    }
}
