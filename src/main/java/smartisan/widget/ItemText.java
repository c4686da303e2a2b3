/*
 * A settings-style row that inflates a layout holding title, subtitle, summary and arrow views,
 * then sets them up once from the ItemText styled attributes. Later setters change the texts,
 * visibility, icon and badge. The icon and badge are not child views: onDraw paints them onto the
 * row's own canvas. Because of that, whenever an icon is set, the title/summary block's left
 * margin is widened so its text starts after the drawn icon. Pressed-state changes are forwarded
 * to the icon drawable, so a stateful icon follows the row's press.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.notes.widget.adapter.R;

public class ItemText extends RelativeLayout {

    /**
     * Painted by onDraw, not added as a child; non-null only once an icon resource is given.
     */
    private Drawable mIconDrawable;
    private Drawable mArrowDrawable;
    private View mTitleSummaryLayout;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mSummary;
    private ImageView mArrowIcon;
    /**
     * Last pressed value seen, so that refreshState runs only on an actual change.
     */
    private boolean mPressed;
    private boolean mShowBadge = false;
    /**
     * Loaded lazily by setBadgeVisibility; mShowBadge only becomes true there, after this is set,
     * so onDraw never draws it while null.
     */
    private Bitmap mBadgeBitmap;

    /**
     * Values of the itemTextGravity attribute, each picking the background for the row's place in
     * a group.
     */
    private static final int TOP_POSITION = 0;
    private static final int MIDDLE_POSITION = 1;
    private static final int BOTTOM_POSITION = 2;
    private static final int SINGLE_POSITION = 3;

    public ItemText(Context context) {
        this(context, null);
    }

    public ItemText(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ItemText(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_text_layout, this, true);
        mTitleSummaryLayout = findViewById(R.id.item_text_title_summary_layout);
        mTitle = view.findViewById(R.id.item_text_title);
        mSubTitle = view.findViewById(R.id.item_text_subtitle);
        mSummary = view.findViewById(R.id.item_text_summary);
        mArrowIcon = view.findViewById(R.id.item_text_arrow);
        // The TypedArray must be recycled once the attributes are read, which happens at the end
        // of this block.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ItemText, style, 0);
        if (a != null) {
            int resid = a.getResourceId(R.styleable.ItemText_itemTextIcon, 0);
            if (resid != 0) {
                mIconDrawable = getResources().getDrawable(resid);
                mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(),
                        mIconDrawable.getIntrinsicHeight());
                // The reserved space is the icon width plus the left margin twice, once before and
                // once after the icon. For example, a 48px icon with a 16px margin gives a left
                // margin of 80 on the title/summary block.
                int right = mIconDrawable.getIntrinsicWidth()
                        + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin)
                        + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin);
                RelativeLayout.LayoutParams summaryParams = (RelativeLayout.LayoutParams) mTitleSummaryLayout
                        .getLayoutParams();
                summaryParams.leftMargin = right;
                mTitleSummaryLayout.setLayoutParams(summaryParams);
            }
            CharSequence title = a.getText(R.styleable.ItemText_itemTextTitle);
            mTitle.setText(title);
            // The default of -1 means "unset"; only a positive width is applied, so 0 also leaves
            // the title unlimited.
            int maxWidth = a.getDimensionPixelOffset(R.styleable.ItemText_itemTextTitleMaxWidth,
                    -1);
            if (maxWidth > 0) {
                mTitle.setMaxWidth(maxWidth);
            }
            CharSequence summary = a.getText(R.styleable.ItemText_itemTextSummary);
            // The summary is shown only when the attribute exists, and the block's right margin is
            // then cleared.
            if (summary != null) {
                mSummary.setText(summary);
                mSummary.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams summaryParams = (RelativeLayout.LayoutParams) mTitleSummaryLayout
                        .getLayoutParams();
                summaryParams.rightMargin = 0;
                mTitleSummaryLayout.setLayoutParams(summaryParams);
            }
            CharSequence subTitle = a.getText(R.styleable.ItemText_itemTextSubTitle);
            mSubTitle.setText(subTitle);

            boolean show = a.getBoolean(R.styleable.ItemText_itemTextShowArrow, true);
            // With the arrow gone, the subtitle is re-anchored to the right edge, vertically
            // centered, to the right of the title block. The arrow's margin is kept as its right
            // inset.
            if (!show) {
                mArrowIcon.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.item_text_title_summary_layout);
                params.rightMargin = (int) getResources().getDimension(
                        R.dimen.item_check_icon_left_margin);
                mSubTitle.setLayoutParams(params);
            }
            boolean clickable = a.getBoolean(R.styleable.ItemText_itemTextClickable, true);
            // This disables only the title and subtitle; the row itself stays clickable.
            if (!clickable) {
                mTitle.setClickable(false);
                mTitle.setEnabled(false);
                mSubTitle.setClickable(false);
                mSubTitle.setEnabled(false);
            }
            // If the attribute is missing or has any other value, the single-item background is
            // used.
            int gravity = a.getInt(R.styleable.ItemText_itemTextGravity, SINGLE_POSITION);
            switch (gravity) {
                case TOP_POSITION:
                    setBackgroundResource(R.drawable.selector_item_check_bg_top);
                    break;
                case MIDDLE_POSITION:
                    setBackgroundResource(R.drawable.selector_item_check_bg_middle);
                    break;
                case BOTTOM_POSITION:
                    setBackgroundResource(R.drawable.selector_item_check_bg_bottom);
                    break;
                default:
                    setBackgroundResource(R.drawable.selector_item_check_bg_single);
                    break;
            }
            a.recycle();
        }
    }

    @Override
    public void setPressed(boolean isPressed) {
        super.setPressed(isPressed);
        // Checking for a change avoids re-applying drawable state on repeated calls with the same
        // value.
        if (mPressed != isPressed) {
            mPressed = isPressed;
            refreshState();
        }
    }

    private void refreshState() {
        final Drawable iconDrawable = mIconDrawable;
        if (iconDrawable != null) {
            // The current drawable state of the row, pressed included, is pushed into each
            // drawable so state-list icons change with it.
            iconDrawable.setState(getDrawableState());
            iconDrawable.invalidateSelf();
        }
        final Drawable arrowDrawable = mArrowDrawable;
        if (arrowDrawable != null) {
            arrowDrawable.setState(getDrawableState());
            arrowDrawable.invalidateSelf();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIconDrawable != null) {
            canvas.save();
            if (mIconDrawable != null) {
                // The icon is drawn at the left margin and centered vertically. For example, with
                // a height of 120 and an icon height of 48, it sits at y = 36.
                canvas.translate(
                        getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin),
                        (getHeight() - mIconDrawable.getIntrinsicHeight()) / 2);
                mIconDrawable.draw(canvas);
            }
            canvas.restore();
        }
        if (mShowBadge) {
            canvas.save();
            int margin = getResources().getDimensionPixelOffset(R.dimen.item_text_right_arrow_margin);
            // The badge ends where the arrow's area starts. With a width of 1080, a margin of 24,
            // an arrow width of 48 and a badge width of 30, it is drawn at x = 978.
            int rightX = getWidth() - margin - mArrowIcon.getWidth() - mBadgeBitmap.getWidth();
            canvas.drawBitmap(mBadgeBitmap, rightX, (getHeight() - mBadgeBitmap.getHeight()) / 2, new Paint(-1));
            canvas.restore();
        }
    }

    /**
     * This repeats the constructor's icon setup, so the title block moves right by the icon width
     * plus two margins. invalidate then repaints the icon.
     */
    public void setIconResource(int resId) {
        mIconDrawable = getResources().getDrawable(resId);
        if (mIconDrawable != null) {
            mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(),
                    mIconDrawable.getIntrinsicHeight());
            int right = mIconDrawable.getIntrinsicWidth()
                    + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin)
                    + getResources().getDimensionPixelOffset(R.dimen.item_check_icon_left_margin);
            RelativeLayout.LayoutParams summaryParams = (RelativeLayout.LayoutParams) mTitleSummaryLayout
                    .getLayoutParams();
            summaryParams.leftMargin = right;
            mTitleSummaryLayout.setLayoutParams(summaryParams);
        }
        invalidate();
    }

    public CharSequence getTitle() {
        return mTitle.getText();
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        mTitle.setText(titleResId);
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public TextView getSubTitleView() {
        return mSubTitle;
    }

    public TextView getSummaryView() {
        return mSummary;
    }

    public CharSequence getSubTitle() {
        return mSubTitle.getText();
    }

    /**
     * The subtitle is always made visible, even when the text is empty.
     */
    public void setSubTitle(CharSequence subTitle) {
        mSubTitle.setVisibility(View.VISIBLE);
        mSubTitle.setText(subTitle);
    }

    public void setSubTitle(int titleResId) {
        setSubTitle(getResources().getString(titleResId));
    }

    public CharSequence getSummary() {
        return mSummary.getText();
    }

    public void setSummary(CharSequence summary) {
        // Non-empty text shows the summary and clears the block's right margin. Null or empty text
        // hides it with GONE, so it takes no space.
        if (!TextUtils.isEmpty(summary)) {
            mSummary.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams summaryParams = (RelativeLayout.LayoutParams) mTitleSummaryLayout
                    .getLayoutParams();
            summaryParams.rightMargin = 0;
            mTitleSummaryLayout.setLayoutParams(summaryParams);
        } else {
            mSummary.setVisibility(View.GONE);
        }
        mSummary.setText(summary);
    }

    public void setArrowVisible(boolean visible) {
        // Hiding uses INVISIBLE, which keeps the arrow's space, unlike the constructor's GONE,
        // which re-anchors the subtitle.
        mArrowIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setItemEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setBadgeVisibility(boolean show) {
        // The badge bitmap is decoded once and reused on later calls; this assumes badge_bg is a
        // BitmapDrawable.
        if (mBadgeBitmap == null) {
            mBadgeBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.badge_bg)).getBitmap();
        }
        mShowBadge = show;
        invalidate();
    }
}
