/*
 * Image view that acts as a checkbox by swapping its background between two drawable resource ids
 * read from XML attributes. The checked state is stored as which of those ids is current, and
 * setChecked passes that id to SkinManager to apply. Only the two-argument constructor reads the
 * ids and applies the unchecked one.
 */
package com.mitara.notes.widget;

import com.mitara.notes.base.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.draberen.notes.skin.framework.SkinManager;

@SuppressLint("AppCompatCustomView")
public class ImageCheckbox extends ImageView implements Checkable {

    private int mChecked;
    private int mUnChecked;
    /**
     * Runs before any constructor body, while mUnChecked is still 0, so this starts as 0.
     */
    private int mBackgroundRes = mUnChecked;

    public ImageCheckbox(Context context) {
        super(context);
    }

    public boolean isChecked() {
        // Checked is detected by id equality, so the two drawables must have different ids to be
        // told apart.
        return mBackgroundRes == mChecked;
    }

    @Override
    public boolean isSelected() {
        return mBackgroundRes == mChecked;
    }

    /**
     * Sets the state and applies the matching background through SkinManager's setBackground.
     */
    public void setChecked(boolean checked) {
        mBackgroundRes = checked ? mChecked : mUnChecked;
        SkinManager.getSharedInstance().setBackground(this, mBackgroundRes);
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public ImageCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundRes = mUnChecked;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageCheckbox);
        mChecked = a.getResourceId(R.styleable.ImageCheckbox_checked_drawable, 0);
        mUnChecked = a.getResourceId(R.styleable.ImageCheckbox_unchecked_drawable, 0);
        mBackgroundRes = mUnChecked;
        a.recycle();

        // Applies the unchecked background as soon as the view is built from XML.
        setChecked(false);
    }

    /**
     * Leaves both drawable ids at 0 because it does not read the attributes.
     */
    public ImageCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundRes = mUnChecked;
    }

}
