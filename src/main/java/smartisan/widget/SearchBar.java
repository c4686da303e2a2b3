/*
 * A compound search bar built on RelativeLayout that inflates its own child layout and switches
 * between an idle state and a search mode. Taps are routed through a single click handler.
 * Entering or leaving search mode updates the editor's focus state and, when animation is on,
 * plays a 200 ms set. That set slides the edit field's right edge, slides the cancel button in or
 * out, and fades the optional right view. When the set ends, the RelativeLayout rules are
 * rewritten so the next layout keeps the final geometry. After the first global layout, a shadow
 * view can be added to the parent RelativeLayout below the bar.
 */
package smartisan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Serves as the click listener for every interactive child, so onClick must tell them apart by
 * view id.
 */
public class SearchBar extends RelativeLayout implements View.OnClickListener {
    private static final long DURATION_200 = 200;
    private static final String TAG = "SearchBar";
    /**
     * Receives start and end callbacks from every mode animation, alongside the deprecated
     * mListener.
     */
    private AnimationListenr animationListenr;
    private TextView mCancelButton;
    /**
     * Zero means not measured yet; initViewWidth fills this and mRightViewWidth lazily on the
     * first animation.
     */
    private int mCancelButtonWidth;
    private View mClearTextView;
    private boolean mFocusableInit;
    private boolean mHasSearchLeftIcon;
    private boolean mHasSearchRightView;
    private boolean mInitShowCancelButton;
    private boolean isAutoFocus;
    private boolean isWithAnimation;
    /**
     * True from the animator set's start to its end; while true, click-driven mode changes are
     * ignored unless the caller passes fromActivity false.
     */
    private boolean mIsPlayingAnimation;
    private boolean mIsSearchMode;
    private Listener mListener;
    private RelativeLayout mParentLayout;
    /**
     * Right margin of the edit layout while it sits left of a visible cancel button.
     */
    private int mRightMarginToCancel;
    /**
     * Right margin of the edit layout when neither the cancel button nor the right view takes
     * space at the right edge.
     */
    private int mRightMarginToParent;
    private int mRightViewWidth;
    private View mSearchEditLayout;
    private SearchBarEditText mSearchEditor;
    private View mSearchLeftIcon;
    private ImageView mSearchRightView;
    private boolean mSearchEnable;
    private TextView mSecondaryFilterBtn;
    private boolean hasSecondaryFilter;
    private View mSecondaryFilterDivider;
    private View mSecondaryFilterLayout;
    private ImageView mShadow;
    private boolean hasShadow;
    private OnCancelClickListener onCancelClickListener;
    private OnCommitCompletionListener onCommitCompletionListener;
    private OnEditorClickListener onEditorClickListener;
    private OnFilterClickListener onFilterClickListener;
    private OnSearchIconClickListener onSearchIconClickListener;
    private OnSecondaryFilterClickListener onSecondaryFilterClickListener;

    /**
     * Runs once, because it unregisters itself on the first global layout; by then the bar is
     * attached, so getParent can return the RelativeLayout that addShadow needs.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            if (hasShadow) {
                addShadow();
            }
        }
    };

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before inflation, and the margins are read from resources before initViews,
     * because the layout rules applied there use both margins.
     */
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mIsSearchMode = false;
        mIsPlayingAnimation = false;
        mHasSearchRightView = false;
        mHasSearchLeftIcon = true;
        mInitShowCancelButton = false;
        mFocusableInit = false;
        mSearchEnable = true;
        isAutoFocus = true;
        isWithAnimation = true;
        hasShadow = true;
        hasSecondaryFilter = false;
        mRightMarginToParent = 0;
        mRightMarginToCancel = 0;
        LayoutInflater.from(context).inflate( R.layout.search_bar, this, true);
        mRightMarginToParent = getResources().getDimensionPixelOffset(
                R.dimen.right_container_margin);
        mRightMarginToCancel = getResources().getDimensionPixelOffset(
                R.dimen.search_bar_right_margin_to_cancel);
        initViews(context, attrs);
    }

    /**
     * Returns how far the edit layout's right edge must move to enter (negative) or leave
     * (positive) search mode. With a right view, width 80, cancel width 120 and a margin of 16,
     * entering gives 80-120-16 = -56 and leaving gives 120-80+16 = 56. Without a right view, the
     * cancel width 120, margin to parent 24 and margin to cancel 16 give 120-24+16 = 112, so the
     * result is -112 on entry and 112 on exit.
     */
    private int getOffsetX(boolean isSearchMode) {
        int mOffsetX1 = isSearchMode ? mCancelButtonWidth : mRightViewWidth;
        int mOffsetX2 = isSearchMode ? mRightViewWidth : mCancelButtonWidth;
        int margin = mRightMarginToCancel;
        if (isSearchMode) {
            margin = -margin;
        }
        if (mHasSearchRightView) {
            return mOffsetX2 - mOffsetX1 + margin;
        } else {
            int offsetX = mCancelButtonWidth - mRightMarginToParent + mRightMarginToCancel;
            return isSearchMode ? -offsetX : offsetX;
        }
    }

    /**
     * Returns 0 for a null view. A view that has not been laid out yet is measured with
     * UNSPECIFIED specs, so it reports its natural size even while GONE.
     */
    private int getShrinkDistance(View v, boolean isWidth) {
        if (v == null) {
            return 0;
        }
        if (v.getMeasuredWidth() <= 0 || v.getMeasuredHeight() <= 0) {
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return isWidth ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    private int getViewWidth(View v) {
        return getShrinkDistance(v, true);
    }

    /**
     * Both widths are re-measured whenever either one is still zero, so a view whose natural width
     * is zero causes a fresh measure on every animation.
     */
    private void initViewWidth() {
        if (mCancelButtonWidth == 0 || mRightViewWidth == 0) {
            mCancelButtonWidth = getViewWidth(mCancelButton);
            mRightViewWidth = getViewWidth(mSearchRightView);
        }
    }

    /**
     * Reads the styled attributes, wires listeners on every child, and then applies the layout.
     * The TypedArray is recycled last because every read, including the booleans used by
     * initViews(), must come before it.
     */
    private void initViews(Context context, AttributeSet attrs) {
        mCancelButton = findViewById(R.id.search_bar_cancel_button);
        mSearchRightView = findViewById(R.id.search_bar_right_view);
        mSearchEditLayout = findViewById(R.id.search_bar_edit_layout);
        mSearchLeftIcon = findViewById(R.id.search_bar_left_icon);
        mClearTextView = findViewById(R.id.search_bar_clear_text);
        mSearchEditor = findViewById(R.id.search_bar_edit_text);
        mSecondaryFilterLayout = findViewById(R.id.search_bar_secondary_filter);
        mSecondaryFilterBtn = findViewById(R.id.search_bar_secondary_filter_btn);
        mSecondaryFilterDivider = findViewById(R.id.search_bar_secondary_filter_divider);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        Drawable background = typedArray.getDrawable(R.styleable.SearchBar_searchBarBackground);
        if (background != null) {
            setBackground(background);
        } else {
            setBackgroundResource(R.drawable.search_bar_bg_selector);
        }
        Drawable editBackground = typedArray.getDrawable(R.styleable.SearchBar_editBackground);
        if (editBackground != null) {
            mSearchEditLayout.setBackground(editBackground);
        }
        Drawable cancelBackground = typedArray.getDrawable(R.styleable.SearchBar_cancelBackground);
        if (cancelBackground != null) {
            mCancelButton.setBackground(cancelBackground);
        }
        Drawable leftIcon = typedArray.getDrawable(R.styleable.SearchBar_leftIcon);
        if (leftIcon != null) {
            mSearchLeftIcon.setBackground(leftIcon);
        }
        Drawable rightIcon = typedArray.getDrawable(R.styleable.SearchBar_rightIcon);
        if (rightIcon != null) {
            mSearchRightView.setImageDrawable(rightIcon);
        }
        // The hint is set even when the attribute is absent; the cancel text is replaced only when
        // the attribute is non-empty, so otherwise the text from the layout stays.
        String hintText = typedArray.getString(R.styleable.SearchBar_hintText);
        mSearchEditor.setHint(hintText);
        String cancelText = typedArray.getString(R.styleable.SearchBar_cancelText);
        if (!TextUtils.isEmpty(cancelText)) {
            mCancelButton.setText(cancelText);
        }
        mSearchEditLayout.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mSearchRightView.setOnClickListener(this);
        mSearchLeftIcon.setOnClickListener(this);
        mSearchEditor.setOnClickListener(this);
        mClearTextView.setOnClickListener(this);
        mSecondaryFilterLayout.setOnClickListener(this);
        mSearchEditor.setListener(new SearchBarEditText.ListenerAdapter() {
            public void onCommitCompletion(CompletionInfo completion) {
                super.onCommitCompletion(completion);
                if (SearchBar.this.onCommitCompletionListener != null) {
                    SearchBar.this.onCommitCompletionListener
                            .onCommitCompletion(completion);
                }
            }
        });
        // Accessibility services see the editor and the right view as plain View objects rather
        // than their concrete widget classes.
        mSearchEditor.setAccessibilityDelegate(new AccessibilityDelegate() {
            public void onInitializeAccessibilityNodeInfo(View host,
                    AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(View.class.getName());
            }
        });
        mSearchRightView.setAccessibilityDelegate(new AccessibilityDelegate() {
            public void onInitializeAccessibilityNodeInfo(View host,
                    AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(View.class.getName());
            }
        });
        // On the IME done action, the keyboard is hidden. Returning false still lets the editor
        // run its default handling for the action.
        mSearchEditor
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            hideKeyboard();
                        }
                        return false;
                    }
                });
        mSearchEditor.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            // Forwards the trimmed text on every change, so a change in leading or trailing spaces
            // sends the same keyword again.
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (SearchBar.this.mListener != null) {
                    SearchBar.this.mListener.searchText(s.toString().trim());
                }
            }

            // The clear button appears only while the editor holds at least one character.
            public void afterTextChanged(Editable s) {
                mClearTextView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
        // These flags must be read before initViews() runs, because it chooses visibility and
        // layout rules from them.
        mHasSearchLeftIcon = typedArray.getBoolean(
                R.styleable.SearchBar_hasLeftIcon, true);
        mSearchLeftIcon.setVisibility(mHasSearchLeftIcon ? VISIBLE : GONE);
        mInitShowCancelButton = typedArray.getBoolean(
                R.styleable.SearchBar_hasCancelButton, false);
        mFocusableInit = typedArray.getBoolean(
                R.styleable.SearchBar_focusableInit, false);
        mHasSearchRightView = typedArray.getBoolean(
                R.styleable.SearchBar_hasRightIcon, false);
        isAutoFocus = typedArray.getBoolean(
                R.styleable.SearchBar_autoFocus, true);
        isWithAnimation = typedArray.getBoolean(
                R.styleable.SearchBar_withAnimation, true);
        hasShadow = typedArray.getBoolean(R.styleable.SearchBar_hasShadow, true);
        hasSecondaryFilter = typedArray.getBoolean(R.styleable.SearchBar_hasSecondaryFilter,
                false);
        initViews();
        initWhenFocusable();
        // Registered after all the flags are read, so the one-shot listener sees the final
        // hasShadow value.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        typedArray.recycle();
    }

    /**
     * Rejects a configuration in which both the cancel button and the right view are shown at
     * start. Otherwise it anchors the edit layout left of whichever one is shown: left of the
     * cancel button with the cancel margin, or left of the right view with no margin. When neither
     * is shown, the edit layout is anchored left of the gone cancel button with the parent margin.
     * addRule replaces any earlier LEFT_OF rule, so this can be rerun from setHasSearchRightView.
     */
    private void initViews() {
        if (mInitShowCancelButton && mHasSearchRightView) {
            throw new IllegalArgumentException(
                    "The cancel button and the filter button can not be presented at the same time.");
        }
        mSearchRightView.setVisibility(mHasSearchRightView ? VISIBLE : GONE);
        mCancelButton.setVisibility(mInitShowCancelButton ? VISIBLE : GONE);
        RelativeLayout.LayoutParams mParms1 = (LayoutParams) mSearchEditLayout
                .getLayoutParams();
        if (mInitShowCancelButton || mHasSearchRightView) {
            mParms1.rightMargin = mInitShowCancelButton ? mRightMarginToCancel : 0;
            mParms1.addRule(
                    RelativeLayout.LEFT_OF,
                    (mInitShowCancelButton ? mCancelButton : mSearchRightView)
                            .getId());
        } else {
            mParms1.addRule(RelativeLayout.LEFT_OF, mCancelButton.getId());
            mParms1.rightMargin = mRightMarginToParent;
        }
        resetSecondaryFilterParam(false);
    }

    /**
     * Starts directly in search mode without animation, so the editor is focusable and focused
     * from the beginning; the cancel button keeps the visibility chosen in initViews().
     */
    private void initWhenFocusable() {
        if (!mFocusableInit) {
            return;
        } else {
            mIsSearchMode = true;
        }
        updateEditorStatus();
    }

    private void onClickClearView() {
        // Setting null empties the editor. This goes through the text watcher, which then sends an
        // empty keyword and hides the clear button.
        mSearchEditor.setText(null);
    }

    private void onClickSearchLeftIcon() {
        if (mListener != null) {
            mListener.onClickSearchLeftIcon();
        }
        if (onSearchIconClickListener != null) {
            onSearchIconClickListener.onClick(mSearchLeftIcon);
        }
    }

    private void onClickSearchRightView() {
        if (mListener != null) {
            mListener.onClickSearchRightView();
        }
        if (onFilterClickListener != null) {
            onFilterClickListener.onClick(mSearchRightView);
        }
    }

    /**
     * Writes the edit layout rule that matches the final state of an animation. In search mode,
     * the layout sits left of the cancel button with the cancel margin. In idle mode without a
     * right view, it sits left of the cancel button with the parent margin. In idle mode with a
     * right view, it sits left of the right view with zero margin.
     */
    private void resetSearchViewParam(boolean isSearchMode) {
        RelativeLayout.LayoutParams mParms = (LayoutParams) mSearchEditLayout
                .getLayoutParams();
        View view = (isSearchMode || !mHasSearchRightView) ? mCancelButton
                : mSearchRightView;
        mParms.addRule(RelativeLayout.LEFT_OF, view.getId());
        mParms.rightMargin = (!isSearchMode && !mHasSearchRightView) ? mRightMarginToParent
                : (isSearchMode || !mHasSearchRightView) ? mRightMarginToCancel : 0;
    }

    /**
     * The secondary filter shows only when it is enabled and the bar is idle. The editor is
     * anchored to the filter's left when the filter is visible and to the clear button's left
     * otherwise.
     */
    private void resetSecondaryFilterParam(boolean isSearchMode) {
        boolean visible = hasSecondaryFilter && !isSearchMode;

        if (mSecondaryFilterLayout != null){
            mSecondaryFilterLayout.setVisibility(visible ? VISIBLE : GONE);
        }
        RelativeLayout.LayoutParams mParms = (RelativeLayout.LayoutParams) mSearchEditor
                .getLayoutParams();
        View anchorView = visible ? mSecondaryFilterLayout : mClearTextView;
        mParms.addRule(RelativeLayout.LEFT_OF, anchorView.getId());
    }

    /**
     * Focusability, cursor and touch focus all follow mIsSearchMode. On leaving search mode,
     * TextKeyListener.clear drops the key listener's input state stored in the Editable, such as
     * pending capitalization or multitap, while the typed text stays.
     */
    private void updateEditorStatus() {
        mSearchEditor.setFocusable(mIsSearchMode);
        mSearchEditor.setCursorVisible(mIsSearchMode);
        mSearchEditor.setFocusableInTouchMode(mIsSearchMode);
        if (mIsSearchMode) {
            mSearchEditor.requestFocus();
        } else {
            TextKeyListener.clear(mSearchEditor.getText());
        }
    }

    /**
     * Places a new ImageView directly below this bar inside the parent RelativeLayout. The BELOW
     * rule uses getId, so the bar needs an id for the shadow to be positioned. Each call adds
     * another view, and mShadow refers only to the latest one.
     */
    public void addShadow() {
        ViewParent parent = getParent();
        if (parent instanceof RelativeLayout) {
            mParentLayout = (RelativeLayout) parent;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, getId());
            mShadow = new ImageView(getContext());
            mShadow.setId(R.id.id_searchbar_shadow);
            mShadow.setBackgroundResource(R.drawable.secondary_bar_shadow);
            mParentLayout.addView(mShadow, lp);
        } else {
            Log.w(TAG, "SearchBar's parent must be a RelativeLayout when showing the shadow.");
        }
    }

    public View getCancelView() {
        return mCancelButton;
    }

    public View getClearView() {
        return mClearTextView;
    }
    public View getSearchEditLayout() {
        return mSearchEditLayout;
    }

    public View getSearchEditor() {
        return mSearchEditor;
    }

    public View getSearchLeftIcon() {
        return mSearchLeftIcon;
    }

    public View getSearchRightView() {
        return mSearchRightView;
    }

    public View getSecondaryFilterLayout() {
        return mSecondaryFilterLayout;
    }

    public boolean hasSearchRightView() {
        return mHasSearchRightView;
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mSearchEditor.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public boolean isAutoFocus() {
        return isAutoFocus;
    }

    public boolean isPlayingAnimation() {
        return this.mIsPlayingAnimation;
    }

    public boolean isSearchMode() {
        return this.mIsSearchMode;
    }

    public boolean isWithAnimation() {
        return isWithAnimation;
    }

    /**
     * The edit text and its surrounding layout both enter search mode. Clicks from these views
     * pass fromActivity as true, so they are ignored while an animation is running.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_bar_edit_text || id == R.id.search_bar_edit_layout) {
            onClickSearchEditor(true);
        } else if (id == R.id.search_bar_right_view) {
            onClickSearchRightView();
        } else if (id == R.id.search_bar_cancel_button) {
            onClickCancelView(true);
        } else if (id == R.id.search_bar_clear_text) {
            onClickClearView();
        } else if (id == R.id.search_bar_left_icon) {
            onClickSearchLeftIcon();
        } else if (id == R.id.search_bar_secondary_filter) {
            onClickSecondaryFilter();
        }
    }

    /**
     * Listeners are notified on every call, even when nothing changes. The mode leaves search only
     * if it is currently on and no animation is running, or if fromActivity is false. The editor
     * loses focus at once, while the exit animation is posted to run on a later message. When
     * animation is disabled, only the mode and editor state change; no views move or hide.
     */
    public void onClickCancelView(boolean fromActivity) {
        if (mListener != null) {
            mListener.onClickCancelButton();
        }
        if (onCancelClickListener != null) {
            onCancelClickListener.onClick(mCancelButton);
        }
        if (mIsSearchMode && (!mIsPlayingAnimation || !fromActivity)) {
            mIsSearchMode = false;
            updateEditorStatus();
            if (isWithAnimation()) {
                post(new Runnable() {
                    public void run() {
                        SearchBar.this.startAnimation(false);
                    }
                });
            }
        }
    }

    /**
     * Listeners are notified on every call. Search mode is entered only when search is enabled,
     * the bar is idle, and no click-driven animation is running. With autoFocus off, the mode
     * becomes true but the editor stays unfocusable until updateEditorStatus runs again.
     */
    public void onClickSearchEditor(boolean fromActivity) {
        if (mListener != null) {
            mListener.onClickSearchEdit();
        }
        if (onEditorClickListener != null) {
            onEditorClickListener.onClick(mSearchEditor);
        }
        if (mSearchEnable && !mIsSearchMode && (!mIsPlayingAnimation || !fromActivity)) {
            mIsSearchMode = true;
            if (isAutoFocus()) {
                updateEditorStatus();
            }
            if (isWithAnimation()) {
                startAnimation(true);
            }
        }
    }

    /**
     * Tapping the secondary filter notifies its listener and then behaves like a tap on the
     * editor, so it also enters search mode.
     */
    public void onClickSecondaryFilter() {
        if (onSecondaryFilterClickListener != null) {
            onSecondaryFilterClickListener.onClick(mSecondaryFilterLayout);
        }
        onClickSearchEditor(true);
    }

    /**
     * Matches the divider and the filter layout to the edit layout's height from the previous
     * layout pass. Each setMinimumHeight call requests another layout, so the heights line up one
     * pass later. The inequality check stops a layout loop once the heights agree.
     */
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSecondaryFilterDivider != null &&
                mSearchEditLayout.getHeight() > 0 &&
                mSecondaryFilterDivider.getHeight() != mSearchEditLayout.getHeight()) {
            mSecondaryFilterDivider.setMinimumHeight(mSearchEditLayout.getHeight());
            mSecondaryFilterLayout.setMinimumHeight(mSearchEditLayout.getHeight());
        }
    }

    /**
     * Does nothing if addShadow never found a RelativeLayout parent.
     */
    public void removeShadow() {
        if (mParentLayout == null) {
            return;
        }
        mParentLayout.removeView(mShadow);
    }

    public void setAnimationListenr(AnimationListenr animationListenr) {
        this.animationListenr = animationListenr;
    }

    public void setAutoFocus(boolean autoFocus) {
        isAutoFocus = autoFocus;
    }

    public void setCancelViewVisibility(int visibility) {
        mCancelButton.setVisibility(visibility);
    }

    /**
     * Propagates the enabled state to every child so the child views reflect it as well.
     */
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        mSearchEditLayout.setEnabled(enable);
        mSecondaryFilterLayout.setEnabled(enable);
        mSearchEditor.setEnabled(enable);
        mSearchRightView.setEnabled(enable);
        mCancelButton.setEnabled(enable);
        mSearchLeftIcon.setEnabled(enable);
        mClearTextView.setEnabled(enable);
    }

    /**
     * Reapplies the whole initial layout only when the flag actually changes. That can throw if
     * the bar was configured to show the cancel button at start.
     */
    public void setHasSearchRightView(boolean hasSearchRightView) {
        if (mHasSearchRightView == hasSearchRightView) {
            return;
        }
        mHasSearchRightView = hasSearchRightView;
        initViews();
    }

    @Deprecated
    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnCommitCompletionListener(
            OnCommitCompletionListener onCommitCompletionListener) {
        this.onCommitCompletionListener = onCommitCompletionListener;
    }

    public void setOnEditorClickListener(OnEditorClickListener onEditorClickListener) {
        this.onEditorClickListener = onEditorClickListener;
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    public void setOnSearchIconClickListener(OnSearchIconClickListener onSearchIconClickListener) {
        this.onSearchIconClickListener = onSearchIconClickListener;
    }

    public void setOnSecondaryFilterClickListener(OnSecondaryFilterClickListener onSecondaryFilterClickListener) {
        this.onSecondaryFilterClickListener = onSecondaryFilterClickListener;
    }

    public void setSearchEnable(boolean searchEnable) {
        mSearchEnable = searchEnable;
    }

    public void setSearchLeftIcon(int resId) {
        mSearchLeftIcon.setBackgroundResource(resId);
    }

    public void setSearchLeftIcon(Drawable icon) {
        mSearchLeftIcon.setBackground(icon);
    }

    public void setSearchRightViewVisibility(int visibility) {
        mSearchRightView.setVisibility(visibility);
    }

    public void setSecondaryFilterText(String text){
        if (mSecondaryFilterBtn != null) {
            mSecondaryFilterBtn.setText(text);
        }
    }

    public void setSecondaryFilterText(int resId){
        setSecondaryFilterText(getResources().getString(resId));
    }

    public void setSecondaryFilterVisibility(int visibility) {
        mSecondaryFilterLayout.setVisibility(visibility);
    }

    public void setWithAnimation(boolean isWithAnimation) {
        this.isWithAnimation = isWithAnimation;
    }

    public void showKeyboard() {
        ((InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(
                mSearchEditor, 0);
    }

    /**
     * Plays the transition into (true) or out of (false) search mode. Entering hides the secondary
     * filter first so the editor expands to the clear button. The "right" property is set directly
     * on the edit layout, which a later layout pass would undo. That is why the end listeners
     * rewrite the layout rules to match the final position.
     */
    public void startAnimation(final boolean isSearchMode) {
        initViewWidth();
        if (isSearchMode) {
            resetSecondaryFilterParam(isSearchMode);
        }
        int offsetX = getOffsetX(isSearchMode);
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
        // Captures the edit layout's current right edge now and moves it by offsetX, for example
        // from 600 to 544 when the offset is -56.
        Animator animator1 = ObjectAnimator.ofInt(mSearchEditLayout, "right",
                new int[]{mSearchEditLayout.getRight(),
                        mSearchEditLayout.getRight() + offsetX});
        // With a right view, entering search waits 200 ms so the right view fades out (animator3
        // has no delay then) before the field shrinks and the cancel button slides in.
        animator1.setStartDelay(mHasSearchRightView && isSearchMode ? DURATION_200 : 0);
        animator1.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (mHasSearchRightView) {
                    if (isSearchMode) {
                        resetSearchViewParam(isSearchMode);
                    } else {
                        mSearchRightView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!isSearchMode) {
                        mCancelButton.setVisibility(GONE);
                    }
                    resetSearchViewParam(isSearchMode);
                }
                // After leaving search mode, the secondary filter is restored only after the
                // relayout triggered by the new layout rules, so its anchor change lands on
                // settled bounds.
                if (!isSearchMode) {
                    addOnLayoutChangeListener(new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v,
                                int left, int top, int right, int bottom,
                                int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            SearchBar.this.removeOnLayoutChangeListener(this);
                            resetSecondaryFilterParam(isSearchMode);
                        }
                    });
                }
            }
        });
        // The cancel button moves from one full width to the right into place when entering search
        // mode, and back out when leaving.
        Animator animator2 = ObjectAnimator.ofFloat(mCancelButton,
                View.TRANSLATION_X, new float[]{
                        isSearchMode ? mCancelButtonWidth : 0,
                        isSearchMode ? 0 : mCancelButtonWidth});
        animator2.setStartDelay(mHasSearchRightView && isSearchMode ? DURATION_200 : 0);
        Animator animator3 = null;
        if (mHasSearchRightView) {
            PropertyValuesHolder holder = PropertyValuesHolder
                    .ofFloat(View.ALPHA,
                            isSearchMode ? 1.0f : 0.0f,
                            isSearchMode ? 0.0f : 1.0f);
            animator3 = ObjectAnimator.ofPropertyValuesHolder(
                    mSearchRightView, holder);
            // When leaving search mode, the fade-in waits until the cancel button and the field
            // have finished their 200 ms moves, which have no delay in that direction.
            animator3.setStartDelay(isSearchMode ? 0 : DURATION_200);
            animator3.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE rather than GONE keeps the right view's space while the cancel
                    // button appears, because the field stays anchored to it until animator1's end
                    // listener moves the anchor.
                    mSearchRightView.setVisibility(isSearchMode ? View.INVISIBLE : View.VISIBLE);
                    if (isSearchMode) {
                        mCancelButton.setVisibility(View.VISIBLE);
                    } else {
                        mCancelButton.setVisibility(GONE);
                        resetSearchViewParam(isSearchMode);
                    }
                }
            });
        }
        final AnimatorSet set = new AnimatorSet();
        // This 200 ms applies to each child animator, so with a start delay the whole set runs for
        // about 400 ms.
        set.setDuration(DURATION_200);
        set.setInterpolator(interpolator);
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.exeAnimationEnd();
                }
                if (animationListenr != null) {
                    animationListenr.onAnimationEnd();
                }
               // The keyboard change is posted so that it runs after the final layout rules and
               // visibility changes from the child end listeners.
               post(new Runnable() {
                    public void run() {
                        if (isSearchMode) {
                            showKeyboard();
                        } else {
                            hideKeyboard();
                        }
                    }
                });
               mIsPlayingAnimation = false;
            }

            public void onAnimationStart(Animator animation) {
                mIsPlayingAnimation = true;
                if (mListener != null) {
                    mListener.exeAnimationStart();
                }
                if (animationListenr != null) {
                    animationListenr.onAnimationStart();
                }
            }
        });
        AnimatorSet.Builder builder = set.play(animator1);
        builder.with(animator2);
        if (animator3 != null) {
            builder.with(animator3);
        }
        // When entering without a right view and the cancel button is gone, the button is made
        // visible first. The set starts only after the relayout this causes, so that pass does not
        // overwrite the animated right edge partway through. The animator already holds the old
        // bounds as its start value.
        if (isSearchMode && !mHasSearchRightView && mCancelButton.getVisibility() != VISIBLE) {
            mCancelButton.setVisibility(View.VISIBLE);
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                        int bottom, int oldLeft, int oldTop, int oldRight,
                        int oldBottom) {
                    removeOnLayoutChangeListener(this);
                    set.start();
                }
            });
        } else {
            set.start();
        }
    }

    /**
     * Empty implementations of every callback let a subclass override only the ones it needs.
     */
    @Deprecated
    public static class ListenerAdapter implements Listener {
        public void exeAnimationEnd() {

        }

        public void exeAnimationStart() {

        }

        public void onClickCancelButton() {

        }

        public void onClickSearchEdit() {

        }

        public void onClickSearchLeftIcon() {

        }

        public void onClickSearchRightView() {

        }

        public void searchText(String keyword) {

        }
    }

    @Deprecated
    private interface Listener {
        /**
         * Called when each mode animation ends, before the keyboard change is posted.
         */
        void exeAnimationEnd();

        void exeAnimationStart();

        void onClickCancelButton();

        void onClickSearchEdit();

        void onClickSearchLeftIcon();

        void onClickSearchRightView();

        /**
         * Receives the editor text trimmed of surrounding whitespace, once per text change.
         */
        void searchText(String keyword);
    }

    /**
     * Called after the parent notifies the editor that the user chose an IME completion.
     */
    public static abstract interface OnCommitCompletionListener {
        void onCommitCompletion(CompletionInfo completion);
    }

    /**
     * Receives the secondary filter layout. A click on it also enters search mode afterward.
     */
    public static abstract interface OnSecondaryFilterClickListener {
        void onClick(View secondaryFilterLayout);
    }

    public static abstract interface OnSearchIconClickListener {
        void onClick(View searchLeftIcon);
    }

    public static abstract interface OnFilterClickListener {
        void onClick(View searchRightIcon);
    }

    public static abstract interface OnCancelClickListener {
        void onClick(View cancelBtn);
    }

    public static abstract interface OnEditorClickListener {
        void onClick(View editText);
    }

    /**
     * Invoked when the animator set starts and ends, including when search mode is entered or left
     * with a start delay.
     */
    public interface AnimationListenr {
        void onAnimationEnd();

        void onAnimationStart();
    }
}
