package smartisan.widget.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import smartisan.widget.R;

import unnamed.InternalResources;
import unnamed.PopupWindowHelper;

/**
 * Base class for popup menu, you can use this class to custom your own menu.
 */
public abstract class SmartisanPopupMenu {

    /**
     * indicate that the direction of the arrow should point to top
     */
    public final static int DIRECTION_TOP = 0;
    /**
     * indicate that the direction of the arrow should point to bottom, the
     * default location of popup window is above the anchor view.
     */
    public final static int DIRECTION_BOTTOM = 1;
    /**
     * indicate that the direction of the arrow should point to left
     */
    public final static int DIRECTION_LEFT = 2;
    /**
     * indicate that the direction of the arrow should point to right
     */
    public final static int DIRECTION_RIGHT = 3;

    /**
     * Subclasses must fill mMenuPanelView and mContentAreaWidth in their constructor, before any
     * show.
     */
    protected Context mContext;
    protected PopupWindow mPopupWindow;
    protected View mAnchorView;
    protected View mMenuPanelView;
    protected int mContentAreaWidth;
    private PopupWindow.OnDismissListener mDismissListener;
    protected int mBgLeftRightShadowWidth;
    private int mBgTopBottomShadowHeight;
    private int mMenuPanelBgRoundCornerRadius;
    private boolean mShowAboveAnchor;
    private boolean mRequestFocusable = true;
    private boolean mArrowVisible = true;

    public SmartisanPopupMenu(Context context) {
        this.mContext = context;
        mPopupWindow = new PopupWindow(context);
        Resources resources = mContext.getResources();
        mBgLeftRightShadowWidth = resources.getDimensionPixelSize(
                R.dimen.popup_bg_left_right_shadow_width);
        mBgTopBottomShadowHeight = resources.getDimensionPixelSize(
                R.dimen.popup_bg_top_bottom_shadow_height);
        mMenuPanelBgRoundCornerRadius = resources.getDimensionPixelSize(
        		R.dimen.menu_panel_bg_round_corner_radius);
    }

    /**
     * Runs once, before the first draw after layout. It hides the arrow if it reaches past the
     * straight part of the panel edge, that is, inside the shadow plus corner radius. When
     * isHorizontal is true it checks X against the panel width, otherwise Y against the height.
     */
    private void adjustArrowVisibleWhenOutOfEdge(final ImageView arrow,
            boolean isHorizontal) {
        ViewTreeObserver.OnPreDrawListener onPreDrawListener = null;
        if (isHorizontal) {
            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    int arrowLeft = (int) arrow.getX();
                    int arrowRight = arrowLeft + arrow.getMeasuredWidth();
                    int leftEdge = mBgLeftRightShadowWidth
                            + mMenuPanelBgRoundCornerRadius;
                    int rightEdge = mMenuPanelView.getMeasuredWidth()
                            - mBgLeftRightShadowWidth
                            - mMenuPanelBgRoundCornerRadius;
                    if (arrowLeft < leftEdge || arrowRight > rightEdge) {
                        // INVISIBLE still keeps the arrow's space in the layout.
                        arrow.setVisibility(View.INVISIBLE);
                    }
                    arrow.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning true lets this draw go ahead. The listener has already removed
                    // itself.
                    return true;
                }
            };
        } else {
            onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    int arrowTop = (int) arrow.getY();
                    int arrowBottom = arrowTop + arrow.getMeasuredHeight();
                    int topEdge = mBgTopBottomShadowHeight
                            + mMenuPanelBgRoundCornerRadius;
                    int bottomEdge = mMenuPanelView.getMeasuredHeight()
                            - mBgTopBottomShadowHeight
                            - mMenuPanelBgRoundCornerRadius;
                    if (arrowTop < topEdge || arrowBottom > bottomEdge) {
                        arrow.setVisibility(View.INVISIBLE);
                    }
                    arrow.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            };
        }
        arrow.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    private int getAnimationStyle() {
        int result = 0;
        if (mShowAboveAnchor) {
            result = InternalResources.getInternalIntResource("style",
                    "Animation_DropDownUp");
        } else {
            result = InternalResources.getInternalIntResource("style",
                    "Animation_DropDownDown");
        }
        return result;
    }

    /**
     * Only acts when centerParent is set. After the first layout it moves the arrow left by half
     * its width, so its center rather than its left edge sits on the given X. It runs once.
     */
    private void setArrowLocOnLayout(final View contentView, int direction,
            int xOffset, int yOffset, boolean centerParent) {
        final ImageView arrow = contentView.findViewById(R.id.arrow);
        if (arrow == null || !centerParent) {
            return;
        }
        arrow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                arrow.setX(arrow.getX() - arrow.getWidth() / 2);
                arrow.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * GONE also removes the arrow's space, unlike the edge check, which uses INVISIBLE.
     */
    private void setArrowVisible(View contentView, boolean visible) {
        if (contentView == null) {
            return;
        }
        try {
        	View arrow = contentView.findViewById(R.id.arrow);
            if (arrow != null) {
                if (visible) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                	arrow.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create fake content view with/or without arrow UI.you can override this
     * method to create your custom arrow UI
     */
    protected View createContentViewWithArrow(int direction, int arrowLocX,
            int arrowLocY) {
        int layoutId = 0;
        switch (direction) {
        case DIRECTION_TOP:
            layoutId = R.layout.popup_menu_layout_for_top;
            break;
        case DIRECTION_BOTTOM:
            layoutId = R.layout.popup_menu_layout_for_bottom;
            // Sticky. The other directions here do not set it back to false.
            setShowAboveAnchor(true);
            break;
        case DIRECTION_LEFT:
            layoutId = R.layout.popup_menu_layout_for_left;
            break;
        case DIRECTION_RIGHT:
            layoutId = R.layout.popup_menu_layout_for_right;
            break;
        default:
            throw new IllegalArgumentException("unknown direction value:"
                    + direction);
        }
        View contentView = LayoutInflater.from(mContext).inflate(layoutId,
                null);
        FrameLayout placeHolder = (FrameLayout) contentView
                .findViewById(R.id.place_holder);
        ImageView arrow = contentView.findViewById(R.id.arrow);
        onArrowViewInflated(arrow);

        switch (direction) {
        case DIRECTION_TOP:
        case DIRECTION_BOTTOM:
            arrow.setX(arrowLocX + mBgLeftRightShadowWidth
                    + mMenuPanelBgRoundCornerRadius);
            adjustArrowVisibleWhenOutOfEdge(arrow, true);
            break;
        case DIRECTION_RIGHT:
        case DIRECTION_LEFT:
            arrow.setY(arrowLocY + mBgTopBottomShadowHeight
                    + mMenuPanelBgRoundCornerRadius);
            adjustArrowVisibleWhenOutOfEdge(arrow, false);
            break;
        }

        // The panel leaves the previous show's place holder first, as a view has one parent.
        if (mMenuPanelView.getParent() != null) {
            ((ViewGroup) mMenuPanelView.getParent()).removeView(mMenuPanelView);
        }
        switch (direction) {
        case DIRECTION_TOP:
            // The same panel view is wrapped in a freshly inflated place holder on every show.
            placeHolder.addView(mMenuPanelView);
            break;
        case DIRECTION_BOTTOM:
            placeHolder.addView(mMenuPanelView);
            break;
        case DIRECTION_LEFT:
            placeHolder.addView(mMenuPanelView);
            break;
        case DIRECTION_RIGHT:
            placeHolder.addView(mMenuPanelView);
            break;
        }

        placeHolder.setBackgroundResource(R.drawable.popup_menu_bg_shadow);

        // consume clicks on the panel so they don't reach the place holder
        mMenuPanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Taps on the shadow area around the panel close the menu.
        placeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }

    /**
     * hide the popup menu.
     */
    public void dismiss() {
        mPopupWindow.dismiss();
        // Clears the content so the next show sets a freshly built one.
        mPopupWindow.setContentView(null);
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    /**
     * get the shadow width for popup backgound.you don't usually use this
     * method unless you want to generate customed arrow.
     */
    public int getLeftRightShadowWidth() {
        return mBgLeftRightShadowWidth;
    }

    public int getMenuPanelBgRoundCornerRadius() {
        return mMenuPanelBgRoundCornerRadius;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * get the PopupWindow's width
     */
    public int getPopupWindowWidth() {
        // The window is the content width plus the shadow on both sides.
        return mContentAreaWidth + 2 * mBgLeftRightShadowWidth;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    protected void onArrowViewInflated(ImageView arrow) {

    }

    /**
     * called before show the popup.you can do some initialization in this
     * method.
     */
    protected abstract void prepareShow();

    /**
     * set the anchor view of this popup menu. generally you do this when you
     * create this popup menu.
     * <p>
     * The popup window will be positioned relative to the up left corner of
     * the anchor view when call {@link #show(int, int, int, int, int)}
     * <p>
     */
    public void setAnchorView(View anchor) {
        this.mAnchorView = anchor;
    }

    /**
     * set the arrow invisible. default is visible.you can call it before
     * calling {@link #show(int, int, int, int, int)}.
     */
    public void setArrowInvisible() {
        // One-way: nothing here sets the arrow back to visible.
        mArrowVisible = false;
    }

    /**
     * Don't affect the border width which be defined by
     * 'popup_bg_left_right_shadow_width' in {@link R.dimen}
     */
    public void setContentAreaWidth(int contentAreaWidth) {
        this.mContentAreaWidth = contentAreaWidth;
    }

    /**
     * think twice before set it unfocused. it is focused default. you should
     * call it before {@link #show(int, int, int, int, int)} if you want to set
     * it false.
     */
    public void setFocusable(boolean pFocusable) {
        this.mRequestFocusable = pFocusable;
    }

    /**
     * set dismiss listener for the popup window. it takes effect on the next
     * call of show.
     * 
     * @see PopupWindow.OnDismissListener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        mDismissListener = l;
    }

    /**
     * whether the popup window is displayed above the anchor view.
     * 
     * @param showAboveAnchor
     */
    public void setShowAboveAnchor(boolean showAboveAnchor) {
        this.mShowAboveAnchor = showAboveAnchor;
    }

    /**
     * shows the popup menu
     * 
     * @param direction
     *            the location of the arrow view
     * @param xOffset
     *            The xOffset is relative to the top-left corner of the anchor
     *            view
     * @param yOffset
     *            The yOffset is relative to the top-left corner of the anchor
     *            view as well.
     * @param arrowLocX
     *            location of arrow on X axis without counting the location of
     *            the anchor view.
     * @param arrowLocY
     *            location of arrow on Y axis without counting the location of
     *            the anchor view.
     * @see SmartisanListPopupMenu
     */
    public void show(int direction, int xOffset, int yOffset, int arrowLocX,
            int arrowLocY) {
        show(direction, xOffset, yOffset, arrowLocX, arrowLocY, false);
    }

    public void showCenter() {
        showCenter(0, 0);
    }

    public void showCenter(int yOffset, int arrowLocY) {
        // Centers the window and the arrow on the anchor. With anchor 400, window 300, shadow 10
        // and radius 8: xOffset = 200 - 150 = 50, and arrowLocX = 150 - 18 = 132. The arrow then
        // lands at 132 + 18 = 150, the window's center, and is shifted by half its width on
        // layout.
        show(DIRECTION_TOP, getAnchorView().getWidth() / 2
                - getPopupWindowWidth() / 2, yOffset, getPopupWindowWidth() / 2
                - getLeftRightShadowWidth()
                - getMenuPanelBgRoundCornerRadius(), arrowLocY, true);
    }

    /**
     * 
     * @param direction the location of the arrow view
     * @param xOffset The xOffset is relative to the top-left corner of the
     *            anchor view
     * @param yOffset The yOffset is relative to the top-left corner of the
     *            anchor view as well.
     * @param centerParent put arrow to the center of parent(anchor view).
     * @see SmartisanListPopupMenu
     */
    public void show(int direction, int xOffset, int yOffset, int arrowLocX,
            int arrowLocY, boolean centerParent) {
        // Runs first, so the subclass can build its panel and set widths before they are read and
        // wrapped.
        prepareShow();
        int contentAreaWidth = getPopupWindowWidth();
        mPopupWindow.setWidth(contentAreaWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindowHelper.setClipToScreen(mPopupWindow, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(mRequestFocusable);
        // Uses a transparent background drawable so that outside touches can dismiss the window.
        mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                android.R.color.transparent));
        mPopupWindow.setOnDismissListener(mDismissListener);
        mPopupWindow.update();

        int[] anchorLoc = new int[2];
        // setAnchorView must have been called already. x and y are window coordinates, as used by
        // showAtLocation with LEFT | TOP.
        mAnchorView.getLocationInWindow(anchorLoc);

        mPopupWindow.setAnimationStyle(getAnimationStyle());
        View contentView = createContentViewWithArrow(direction, arrowLocX,
                arrowLocY);
        if (!mArrowVisible) {
            setArrowVisible(contentView, false);
        }
        int x = anchorLoc[0] + xOffset;
        int y = anchorLoc[1] + yOffset;
        setArrowLocOnLayout(contentView, direction, arrowLocX, arrowLocY,
                centerParent);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.showAtLocation(mAnchorView, Gravity.LEFT | Gravity.TOP, x,
                y);
    }
}
