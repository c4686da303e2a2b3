/*
 * A popup menu row that inflates its icon, title and checkmark views into itself and offers
 * setters for them. Setting an icon also shows or hides the icon view and shifts the title's left
 * margin. The checked state lives only in the checkmark's visibility, which isChecked and the
 * accessibility info read back.
 */
package smartisan.widget.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartisan.widget.R;

public class PopupMenuStandardListItem extends RelativeLayout {
    private ImageView mMenuIcon;
    private TextView mMenuTitle;
    private ImageView mSelectedIcon;

    public PopupMenuStandardListItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot true the layout's children are added to this item, so the lookups
        // below search this item's own views.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_standard_list_item, this, true);
        this.mMenuIcon = view.findViewById(R.id.menu_icon);
        this.mSelectedIcon = view.findViewById(R.id.menu_selected);
        this.mMenuTitle = view.findViewById(R.id.menu_title);
    }

    public void setMenuIcon(Drawable icon) {
        this.mMenuIcon.setImageDrawable(icon);
        // A null icon hides the view with GONE, so it takes no space and the title gets a margin
        // instead.
        this.mMenuIcon.setVisibility(icon != null ? VISIBLE : GONE);
        adjustMenuTitleMargin(icon != null);
    }

    public void adjustMenuTitleMargin(boolean showIcon) {
        int leftMargin = 0;
        // Without an icon the title gets a fixed left margin from resources; with an icon the
        // margin is zero.
        if (!showIcon) {
            leftMargin = getResources().getDimensionPixelSize(R.dimen.popup_list_title_left_margin);
        }
        LayoutParams layoutParams = (LayoutParams) this.mMenuTitle.getLayoutParams();
        // If the title has no layout params yet, its margin is left unchanged.
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
            // Setting the params again makes the title request a new layout with the changed
            // margin.
            this.mMenuTitle.setLayoutParams(layoutParams);
        }
    }

    public void setMenuIcon(int resId) {
        setMenuIcon(getResources().getDrawable(resId));
    }

    public ImageView getIconView() {
        return this.mMenuIcon;
    }

    public void setMenuTitle(int resId) {
        setMenuTitle(getResources().getString(resId));
    }

    public void setMenuTitle(CharSequence title) {
        this.mMenuTitle.setText(title);
    }

    public void setChecked(boolean checked) {
        this.mSelectedIcon.setVisibility(checked ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        // There is no separate checked field, so the state is read back from the checkmark's
        // visibility.
        return this.mSelectedIcon.getVisibility() == VISIBLE;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PopupMenuStandardListItem.class.getName());
        // The item is reported as checkable with its current state, so accessibility services can
        // announce it.
        info.setCheckable(true);
        info.setChecked(isChecked());
    }
}
