/*
 * A ViewPager that can wrap its content height. When its height is measured under AT_MOST, it
 * measures its first child with the pager's width and uses that child's height as its own exact
 * height. Under any other height mode, the normal ViewPager measurement stands.
 */
package smartisan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // AT_MOST usually comes from a wrap_content height. EXACTLY and UNSPECIFIED keep the first
        // measurement.
        boolean wrapContent = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        if (wrapContent) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int widthSpec = MeasureSpec.makeMeasureSpec(width,
                    MeasureSpec.EXACTLY);
            // Size the pager to the height of its first child
            if (getChildCount() > 0) {
                View mChildAll = getChildAt(0);
                // The height from the first pass caps the child, so the pager never grows past
                // what its parent allows.
                mChildAll.measure(widthSpec, MeasureSpec.makeMeasureSpec(height,
                        MeasureSpec.AT_MOST));
                height = mChildAll.getMeasuredHeight();
            }
            // The second pass fixes the pager at that height. With no children, it keeps the
            // first-pass height.
            super.onMeasure(widthSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

}
