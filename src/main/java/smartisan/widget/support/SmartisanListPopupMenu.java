/*
 * Shows a list of items in a popup, optionally headed by a title and followed by a bottom bar with
 * a text and left and right buttons. The views are inflated once in the constructor. Text setters
 * and button visibility change those views at once. Title and bar visibility, button listeners,
 * the adapter and item listeners are only stored, and prepareShow applies them when the base show
 * calls it before display. The height getters let a caller estimate the popup's size, for instance
 * to decide where to place it.
 */
package smartisan.widget.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import smartisan.widget.R;

import unnamed.DrawableUtils;

/**
 * Menu Popup Window showing a list of items
 */
public class SmartisanListPopupMenu extends SmartisanPopupMenu {
    private static final String TAG = "SmartisanListPopMenu";
    private View mBottomActionBar;
    private View mBottomDivider;
    private TextView mActionText;
    private Button mLeftBtn;
    private Button mRightBtn;
    private View.OnClickListener mLeftBtnListener;
    private View.OnClickListener mRightBtnListener;
    private TextView mMenuListTitle;
    private LinearLayout mTitleContainer;
    protected ListView mListView;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemSelectedListener mItemSelectedListener;
    private boolean mShowBottomActionBar;
    private boolean mShowMenuListTitle;

    /**
     * Use default width for content area
     */
    public SmartisanListPopupMenu(Context context) {
        super(context);
    	mContentAreaWidth = mContext.getResources().getDimensionPixelSize(
    			R.dimen.popup_list_menu_default_width);
        initViews();
    }

    /**
     * Set content area with specified width for the popup window
     * 
     * @param width popup window width, in pixels
     */
    public SmartisanListPopupMenu(Context context, int width) {
        // The given width is the whole popup including the shadow on both sides, so both shadows
        // are taken off here and getPopupWindowWidth adds them back. With a width of 600 and a
        // 20-pixel shadow, the content area is 560.
        super(context);
    	mContentAreaWidth = width - 2 * mBgLeftRightShadowWidth;
        initViews();
    }
    private void buildList() {
        // The adapter and listeners are applied again on each show, so values set since the last
        // show take effect here.
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnItemSelectedListener(mItemSelectedListener);
        mListView.setFocusable(true);
        mListView.setDivider(DrawableUtils.getDrawable(mContext,
                R.drawable.list_divider_drawable));
        mListView.setSelector(R.drawable.menu_list_selector);
        mListView.setFocusableInTouchMode(true);
    }

    private void initViews() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(
                R.layout.menu_popupwindow_layout, null);
        mTitleContainer = (LinearLayout) mMenuPanelView
                .findViewById(R.id.menu_title_container);
        mListView = mMenuPanelView.findViewById(R.id.menu_list);
        mMenuListTitle = mMenuPanelView.findViewById(R.id.menu_title);
        mBottomActionBar = mMenuPanelView
                .findViewById(R.id.bottom_action_bar);
        mBottomDivider = mMenuPanelView.findViewById(R.id.menu_list_bottom_divider);
        mLeftBtn = mMenuPanelView.findViewById(R.id.left_btn);
        mRightBtn = mMenuPanelView.findViewById(R.id.right_btn);
        mActionText = mMenuPanelView.findViewById(R.id.action_text);
    }

    /**
     * Returns 0 while the bar is gone. Its visibility is set only in prepareShow, so before the
     * first show this reflects the layout's default.
     */
    public int getBottomActionBarHeight() {
        int result = 0;
        if (mBottomActionBar.getVisibility() == View.GONE) {
            return result;
        } else {
            // Measuring with an unspecified size gives the bar's natural height even before it has
            // been laid out in a window.
            mBottomActionBar.measure(
                    View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            return mBottomActionBar.getMeasuredHeight();
        }
    }

    /**
     * Assumes every row has the fixed item height instead of measuring rows, and needs an adapter
     * to be set. With a 48-pixel item, a 1-pixel divider and 5 items, this gives 245.
     */
    public int getListViewHeight() {
        return (mContext.getResources().getDimensionPixelSize(
                R.dimen.popup_list_menu_item_height) + mListView
                .getDividerHeight()) * mAdapter.getCount();
    }

    /**
     * Counts the title only when both its container and the title text view are shown, and uses
     * the fixed dimension instead of a measurement.
     */
    public int getMenuListTitleHeight() {
        int result = 0;
        if (mTitleContainer.getVisibility() == View.GONE
                || mMenuListTitle.getVisibility() == View.GONE) {
            return result;
        } else {
            return mContext.getResources().getDimensionPixelSize(
                    R.dimen.popup_list_menu_title_height);
        }
    }

    @Override
    protected void prepareShow() {
        mBottomActionBar.setVisibility(mShowBottomActionBar ? View.VISIBLE
                : View.GONE);
        mBottomDivider.setVisibility(mShowBottomActionBar ? View.VISIBLE
                : View.GONE);
        // Hiding the container also hides the title, and getMenuListTitleHeight checks for this.
        mTitleContainer.setVisibility(mShowMenuListTitle ? View.VISIBLE : View.GONE);

        mLeftBtn.setOnClickListener(mLeftBtnListener);
        mRightBtn.setOnClickListener(mRightBtnListener);

        buildList();
    }
    /**
     * Set the adapter to fill data for list items
     */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // The adapter is applied at once, and buildList applies it again on each show.
        if (mListView != null) {
            mListView.setAdapter(adapter);
        }
    }
    
    /**
     * Set visibility of the bottom action bar.
     * @param visible true to show the action bar
     */
    public void setBottomActionBarVisible(boolean visible) {
        // Also controls the divider above the bar; takes effect on the next show.
        mShowBottomActionBar = visible;
    }

    public void setBottomText(CharSequence text) {
        mActionText.setText(text);
    }

    public Button getLeftButton() {
        return mLeftBtn;
    }

    public Button getRightButton() {
        return mRightBtn;
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        // Stored, and attached to the button at the next show.
        mLeftBtnListener = listener;
    }

    public void setLeftButtonText(CharSequence text) {
        mLeftBtn.setText(text);
    }

    /**
     * Set visibility of the bottom left button
     * 
     * @param visible true to show the left button
     */
    public void setLeftButtonVisible(boolean visible) {
        // Applied to the view at once, unlike the bar visibility.
        mLeftBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMenuListTitle(CharSequence text) {
        mMenuListTitle.setText(text);
    }
    
    /**
     * Set visibility of the list title
     * 
     * @param visible true to show the title
     */
    public void setMenuListTitleVisible(boolean visible) {
        // Takes effect on the next show through the title container's visibility.
        mShowMenuListTitle = visible;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        mRightBtnListener = listener;
    }

    public void setRightButtonText(CharSequence text) {
        mRightBtn.setText(text);
    }

    /**
     * Set visibility of the bottom right button
     * 
     * @param visible true to show the button
     */
    public void setRightButtonVisible(boolean visible) {
        mRightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
