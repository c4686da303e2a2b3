/*
 * Extends the list item with a right side made of a subtitle, an arrow and an optional slot for an
 * extra view, and keeps the row within its measured width. After the first layout, and again when
 * the title, summary, icon or subtitle changes, limitContainerWidth caps the middle content and
 * gives the subtitle whatever width is left. The right-side width counts subtitle text, arrow,
 * margins, slot and padding, and the subtitle's right padding is applied only when the arrow is
 * hidden. Most setters return early when the superclass reports a custom view in the area they
 * change.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewUtils;

public class ListContentItemText extends ListContentItem {

    private TextView mSubtitle;
    private ImageView mArrow;
    private LinearLayout mRightSlotView;

    public ListContentItemText(Context context) {
        this(context, null);
    }

    public ListContentItemText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListContentItemText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ListContentItemText, defStyle, 0);
        // The arrow is shown unless the attribute is false. A missing subtitle gives null, which
        // hides the subtitle view.
        boolean showArrow = a.getBoolean(R.styleable.ListContentItemText_show_arrow, true);
        String subTitle = a.getString(R.styleable.ListContentItemText_subTitle);
        setArrowVisible(showArrow);
        setSubtitle(subTitle);
        // Widths are known only after layout, so the limit is applied once just before the first
        // draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so that it runs only once.
                getViewTreeObserver().removeOnPreDrawListener(this);
                limitContainerWidth();
                // Returning false cancels this draw pass, so the frame is drawn again with the new
                // limits.
                return false;
            }
        });
        a.recycle();
    }

    @Override
    protected int getDefaultRightLayout() {
        return R.layout.list_content_right_subtitle_arrow;
    }

    @Override
    protected float getRightContentWidth() {
        // A custom right view is measured as a whole, because the subtitle, arrow and slot parts
        // are not used for it.
        if (mIsCustomRightView) {
            return mRightContainer.getMeasuredWidth();
        }
        float subTitleWidth = ViewUtils.measureTextWidth(mSubtitle);
        int mSubTitleRightPaddingWidth = getSubtitleRightPadding();
        Resources res = getResources();
        return subTitleWidth
                + (mArrow.getVisibility() != View.GONE ? res.getDrawable(
                        R.drawable.selector_list_content_item_arrow).getIntrinsicWidth() : 0)
                + (res.getDimensionPixelSize(R.dimen.right_container_margin)
                + res.getDimensionPixelSize(R.dimen.flexible_space))
                + mRightSlotView.getMeasuredWidth()
                + mSubTitleRightPaddingWidth;
    }

    private int getSubtitleRightPadding() {
        int subTitleRightPadding = 0;
        // The gap is added only when the arrow is gone, and setArrowVisible reapplies it on each
        // change.
        if (mArrow.getVisibility() == View.GONE) {
            subTitleRightPadding = getResources().getDimensionPixelSize(
                    R.dimen.list_right_text_right_padding);
        }
        return subTitleRightPadding;
    }

    public CharSequence getSubTitle() {
        if (mIsCustomRightView) {
            return null;
        }
        return mSubtitle.getText();
    }

    public TextView getSubTitleView() {
        return mSubtitle;
    }

    @Override
    protected void initRightWidget() {
        mSubtitle = (TextView) findViewById(R.id.subtitle);
        mArrow = (ImageView) findViewById(R.id.arrow);
        mRightSlotView = (LinearLayout) findViewById(R.id.rightExpandView);
    }

    protected void limitContainerWidth() {
        if (mIsCustomMidView || mIsCustomRightView || rightContainerHasFixedWidth()
                || getMeasuredWidth() <= 0) {
            return;
        }
        int totalWidth = getMeasuredWidth();
        float leftContentWidth = getLeftContentWidth();
        float midWidth = getMidContentWidth();
        float rightWidth = getRightContentWidth();

        if (leftContentWidth + midWidth + rightWidth > totalWidth) {
            int maxMidWidth = getResources().getDimensionPixelSize(
                    R.dimen.item_text_mid_width_limit);

            // With no left content, the middle may also use the width of the left icon area.
            if (leftContentWidth == 0) {
                maxMidWidth += getResources().getDimensionPixelSize(R.dimen.left_icon_area_width);
            }
            // Example: total 1000 and left 100, with the middle at 700 capped to 500, leaves 400.
            float availableWidth = totalWidth - leftContentWidth;
            if (midWidth > maxMidWidth) {
                setMidContainerWidth(maxMidWidth);
                availableWidth -= maxMidWidth;
            } else {
                availableWidth -= midWidth;
            }
            if (availableWidth > 0 && mSubtitle != null) {
                // The subtitle gets what remains after the right side's non-text parts, and its
                // right padding stays inside the max width. Example: a right side of 500 with 350
                // of text and no padding has 150 of other parts, so the subtitle gets 400 - 150 =
                // 250.
                mSubtitle.setMaxWidth((int) (availableWidth
                        - (rightWidth - ViewUtils.measureTextWidth(mSubtitle) - getSubtitleRightPadding())));
            }
        }
    }

    @Override
    protected boolean rightContainerHasFixedWidth() {
        // Always false here, so this check never stops limitContainerWidth for this class.
        return false;
    }

    public void setArrowVisible(boolean visible) {
        if (mIsCustomRightView) {
            return;
        }
        mArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Keeps the subtitle padding in step with the arrow's visibility.
        setSubtitleRightPadding(getSubtitleRightPadding());
    }

    @Override
    public void setIcon(int iconResId) {
        super.setIcon(iconResId);
        // A new icon changes the left content width, so the limits are worked out again.
        limitContainerWidth();
    }

    @Override
    public void setIcon(Drawable iconDrawable) {
        super.setIcon(iconDrawable);
        limitContainerWidth();
    }

    public void setRightExpandView(View expandView) {
        if (mIsCustomRightView) {
            return;
        }
        // After this call the slot holds only the given view, or nothing.
        mRightSlotView.removeAllViews();
        // Null empties and hides the slot, so it adds no measured width.
        if (expandView == null) {
            if (mRightSlotView.getVisibility() != View.GONE) {
                mRightSlotView.setVisibility(View.GONE);
            }
        } else {
            mRightSlotView.addView(expandView);
            mRightSlotView.setVisibility(View.VISIBLE);
        }
    }

    public void setSubtitle(CharSequence subTitle) {
        if (mIsCustomRightView) {
            return;
        }
        if (mSubtitle != null) {
            // Null or empty text hides the subtitle.
            mSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
            mSubtitle.setText(subTitle);
        }
        // New text changes the right-side width, so the limits are worked out again.
        limitContainerWidth();
    }

    public void setSubtitle(int stringResId) {
        setSubtitle(getContext().getString(stringResId));
    }

    public void setSubtitleRightPadding(int value) {
        // Left, top and bottom keep the subtitle's own padding.
        mSubtitle.setPadding(mSubtitle.getPaddingLeft(), mSubtitle.getPaddingTop(), value,
                mSubtitle.getPaddingBottom());
    }

    @Override
    public void setSummary(CharSequence summary) {
        if (mIsCustomMidView) {
            return;
        }
        super.setSummary(summary);
        // A new summary can change the middle width, so the limits are worked out again.
        limitContainerWidth();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mIsCustomMidView) {
            return;
        }
        super.setTitle(title);
        limitContainerWidth();
    }
}
