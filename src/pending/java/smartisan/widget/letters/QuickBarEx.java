/*
 * Slides an alphabet index panel in from the right edge of its parent. At rest only the letter bar
 * and its shadow show, at mStartX; dragging left or the show animation moves the whole view to
 * mEndX and reveals a grid of letters. dispatchTouchEvent runs a three-state machine (START
 * hidden, MOVE dragging, END shown) through moveQuickBar and setState, and on release picks the
 * show or hide animation from the last direction of travel. Long-pressing a grid letter asks
 * SurnameListener for matching surnames and shows them in a grid or flow popup chosen by language;
 * dragging over a surname previews it in a second popup, and lifting the finger clicks it. Letter
 * choices reach the host through QBListener, and mStartX and mEndX are only set once onMeasure has
 * seen a nonzero parent width.
 */
package smartisan.widget.letters;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import smartisan.widget.R;
import smartisan.widget.SurnameGridView;

import unnamed.DrawableUtils;

public class QuickBarEx extends LinearLayout {

    // ====================================================================
    // constants
    // ====================================================================

    public static final String QuickBarEx_TAG = "QuickBarEx";
    /**
     * Read once when the class loads, so changing the log level later has no effect on this
     * process; it only guards the verbose Log.d calls, while a few Log.d calls below run
     * unconditionally.
     */
    public static final boolean QuickBarEx_DEBUG = Log.isLoggable(QuickBarEx_TAG, Log.DEBUG);

    /**
     * Caps the surname grid at 8 columns; showGridPopupWindow takes min(count, 8) columns, and
     * SurnameAdapter uses the same value to decide where each row of backgrounds starts and ends.
     */
    private static final int SURNAME_NUM_COLUMNS_THRESHOLD = 8;
    /**
     * Above this many surname rows the grid height stops growing and is fixed at
     * mPopupViewMaxHeight plus the vertical padding.
     */
    private static final int SURNAME_NUM_ROWS_THRESHOLD = 8;
    /**
     * Sentinel for mHostX meaning the parent's screen x has not been read yet; getParentxPos
     * replaces it on the first touch and never resets it.
     */
    private static final int DEFAULTX = -99999;

    /**
     * START means hidden with only the bar visible at mStartX, MOVE means following the finger
     * between the two positions, and END means fully shown at mEndX; setState is the only writer
     * besides the field initializer.
     */
    private static final int STATE_START = 1;
    private static final int STATE_MOVE = 2;
    private static final int STATE_END = 3;
    /**
     * Values for setPoundPosition; anything other than POUND_POSITION_TOP places the pound sign
     * last.
     */
    public static int POUND_POSITION_TOP = 1;
    public static int POUND_POSITION_BOTTOM = 2;
    /**
     * Second argument of QBListener.onLetterChanged: SLIDE for letters picked on the letter bar,
     * CLICK for taps on the grid.
     */
    public static int LETTER_CHANGED_SLIDE = 0;
    public static int LETTER_CHANGED_CLICK = 1;

    // ====================================================================
    // members
    // ====================================================================

    private Context mContext;
    private GridView mGridView;
    private AlphabetsAdapter mAlphabetsAdapter;
    private LettersBar mLettersBar;

    private SurnameListener mSurnameListener;
    private QBListener mQBListener;

    /**
     * Parallel to mSymbols: entry i holds the three bitmaps for symbol i, as required by
     * initSpecialIcons, and both are read together in initLetters.
     */
    private Bitmap[][] mIconsForSymbols;
    private int[] mSymbols;

    /**
     * Intrinsic widths of the bar background and its shadow drawables; together they are the part
     * left visible when hidden, so setHostWidth subtracts both from the host width to get mStartX.
     */
    private int mLetterBarWidth;
    private int mLetterbarShadowWidth;

    public static final int VISIBILITY_LIMIT = 30;
    /**
     * Height from the latest onMeasure; AlphabetsAdapter divides it into cell heights, so cells
     * built before the first measure get zero-based heights.
     */
    private int mMeasuredHeight = 0;
    /**
     * Full width of the shown panel, computed once in init; setHostWidth uses it to place mEndX.
     */
    private int mWidth;
    /**
     * x positions within the parent for the hidden and shown states; they stay 0 until
     * setHostWidth runs from onMeasure.
     */
    private int mStartX;
    private int mEndX;
    private int mState = STATE_START;
    /**
     * Offset between the finger and the panel's left edge at ACTION_DOWN when shown, so a drag
     * that starts on an open panel moves it without jumping to the finger.
     */
    private float mMissX = 0;
    /**
     * The two most recent finger x samples; their difference on release gives the last direction
     * of travel.
     */
    private float mLastRawX = 0;
    private float mCurrentRawX = 0;
    /**
     * True only between the start and end callbacks of the show or hide animation; the
     * isLetterGrid* queries combine them with mState.
     */
    private boolean mIsPerformingHideAnim = false;
    private boolean mIsPerformingShowAnim = false;
    /**
     * Shared with LettersBar through setLetters in initLettersBar; initLetters refills this same
     * list in place, so the bar sees the new contents without being handed a new list.
     */
    private List<LBLetter> mLetters = new ArrayList<LBLetter>();

    private boolean mPoundVisibility = true;
    private int mPoundPosition = POUND_POSITION_BOTTOM;

    // ====================================================================
    // members of surname popup
    // ====================================================================

    private int mPopupViewMaxHeight;
    /**
     * Column count of the alphabet grid as used here: it drives the light and dark row banding and
     * the decision whether a surname popup opens above or below its letter.
     */
    private int mColumnCount = 3;
    private PopupWindow mPopupWindow;
    private PopupWindow mSecondPopup;
    private TextView mSecondPopupView;
    private ViewGroup mSecondPopupViewParent;
    private View mSecondPopupViewArrow;
    private SurnameGridView mPopupGridView;
    private SurnameFlowLayout mPopupFlowLayout;

    /**
     * Parent's left edge on screen, subtracted from raw touch x so touch positions share the frame
     * of mStartX and mEndX.
     */
    private int mHostX = DEFAULTX;

    /**
     * Popup layout metrics, recomputed on every popup show; SurnameAdapter reads the item width,
     * item height and column threshold when it builds cells.
     */
    private int mPopupViewPendingHorizontal;
    private int mPopupViewPendingVertical;
    private int mSurnameGridViewNumColumns;
    private int mSurnameGridViewItemWidth;
    private int mSurnameGridViewItemHeight;
    private int mSurnameGridViewColumnsThreshold;
    private int mSurnameGridViewNumRows;
    private int mPopupYOffset;
    /**
     * Index of the surname currently pressed during a long-press drag, or -1 when the finger is
     * over no surname; the release handler clicks it.
     */
    private int mPrePosition = -1;
    /**
     * Set by the grid's long-click listener and cleared on each ACTION_DOWN; while true, moves
     * track surnames in the popup instead of sliding the panel.
     */
    private boolean mHasPerformedLongPress;
    private boolean mLongPressEnabled = true;

    public QuickBarEx(Context context) {
        this(context, null);
    }

    public QuickBarEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; init inflates the layout and wires both child views before
     * the view is attached.
     */
    public QuickBarEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // ====================================================================
    // Override methods
    // ====================================================================

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Hiding this view with GONE closes a showing surname popup, which would otherwise float
        // over content with no visible anchor; the second popup is left alone here.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == GONE && changedView == this
                && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Intercepts touches to slide the panel before children see them. In START a move left of
     * mStartX starts a drag; in MOVE every move repositions the panel; in END a fast rightward
     * swipe starts closing it. Events that slide the panel return true without reaching the
     * children, while all others fall through to the letter bar and grid. During a long press,
     * moves and the final release go to the surname popup instead.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // For languages the alphabet grid does not support the panel never slides; touches go
        // straight to the children.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (!AlphabetsConfig.isAlphabetsSupportedByLanguage(currentLanguage)) {
            handled = super.dispatchTouchEvent(ev);
            return handled;
        }

        // The parent's screen x is read once, on the first touch, before any position maths.
        getParentxPos();
        final int action = ev.getAction();
        float xOnScreen = ev.getRawX() - mHostX;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts without a long press; both samples are seeded so the first
                // move has a zero delta.
                mHasPerformedLongPress = false;
                mCurrentRawX = xOnScreen;
                mLastRawX = xOnScreen;
                if (mState == STATE_START) {
                    mMissX = 0;
                }
                // Example: shown with mEndX 694 and the finger down at 800 gives mMissX 106, so a
                // later move to 780 places the panel at 780 - 106 = 674, which moveQuickBar clamps
                // to 694.
                if (mState == STATE_END) {
                    mMissX = xOnScreen - mEndX;
                }
                // Touching the shown panel closes an open surname popup; the event still reaches
                // the children afterwards.
                if (mState == STATE_END
                        && mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // After a long press the finger is driving surname selection in the popup, so the
                // panel itself does not move.
                if (mHasPerformedLongPress) {
                    onMoveInLongPressState(ev);
                } else {
                    mLastRawX = mCurrentRawX;
                    mCurrentRawX = xOnScreen;
                    // From hidden, the drag begins only once the finger is left of mStartX; a move
                    // that stays over the visible bar is passed to the letter bar untouched.
                    if (mState == STATE_START) {
                        if (xOnScreen < mStartX) {
                            setState(STATE_MOVE);
                            moveQuickBar(xOnScreen, mMissX);
                            if (mQBListener != null) {
                                mQBListener.onLetterGridShow();
                            }
                            handled = true;
                            return handled;
                        }
                    } else if (mState == STATE_MOVE) {
                        // moveQuickBar may snap the state back to START when the finger returns to
                        // or right of mStartX, and only then is the listener told the grid is
                        // hidden.
                        moveQuickBar(xOnScreen, mMissX);
                        if (mState == STATE_START && mQBListener != null) {
                            mQBListener.onLetterGridHidden();
                        }
                        handled = true;
                        return handled;
                    } else if (mState == STATE_END) {
                        // mLastRawX holds the x of the previous move event
                        if (xOnScreen - mLastRawX > 40 && mLastRawX > mEndX) {
                            setState(STATE_MOVE);
                            moveQuickBar(xOnScreen, mMissX);
                            handled = true;
                            return handled;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release after a long press clicks the surname last pressed by
                // onMoveInLongPressState; with mPrePosition -1 (finger outside every surname)
                // nothing is clicked, and the index is reset either way.
                if (mHasPerformedLongPress) {
                    String language = Locale.getDefault().getLanguage();
                    int type = AlphabetsConfig.surnameTypeSupportedByLanguage(language);
                    // type 1 shows surnames in a flow layout, others in a grid
                    if (type == 1) {
                        // Flow items carry their own click listeners, so performClick runs
                        // onSurnameClicked and hides the panel.
                        if ((mPrePosition >= 0) && (mPopupFlowLayout != null)) {
                            View preSelectView = mPopupFlowLayout.getChildAt(mPrePosition);
                            if (preSelectView != null) {
                                preSelectView.setPressed(false);
                                preSelectView.performClick();
                            }
                        }
                        mPrePosition = -1;
                    } else {
                        // The grid routes the click through its item click listener, which reports
                        // the surname and hides the panel.
                        if (mPrePosition >= 0 && (mPopupGridView != null)) {
                            View preSelectView = mPopupGridView.getChildAt(mPrePosition);
                            if (preSelectView != null) {
                                preSelectView.setPressed(false);
                                mPopupGridView.performItemClick(preSelectView, mPrePosition, -1);
                            }
                        }
                        mPrePosition = -1;
                    }
                } else {
                    // An ordinary release: a panel caught mid-drag is animated to whichever end
                    // fits the gesture.
                    mMissX = 0;
                    if (getX() != mStartX && mState == STATE_MOVE) {
                        // The panel closes if the last move went right or its x is within 150px of
                        // the screen width; otherwise it opens. Example: last samples 700 then 690
                        // with x at 690 on a 1080px screen gives -10 and 690 < 930, so it opens.
                        if ((mCurrentRawX - mLastRawX) > 0 || getX() >= getScreenWidth() - 150) {
                            hideLetterGridWithAnim();
                            handled = true;
                            return handled;
                        } else {
                            showLetterGridWithAnim();
                            handled = true;
                            return handled;
                        }
                    }
                }
                break;
        }

        // Events not consumed above go to the children normally, and the result reports whether
        // either side handled them.
        if (super.dispatchTouchEvent(ev)) {
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal measure, the height spec is kept for cell sizing and the parent's
        // measured width repositions both ends of the slide.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasuredHeight = measureHeight(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // The parent's measured width comes from its current measure pass; when it is still 0
        // setHostWidth is skipped and the previous positions stay.
        int parentWidth = 0;
        ViewParent parentView = getParent();
        if (parentView != null) {
            parentWidth = ((View) parentView).getMeasuredWidth();
            if (parentWidth > 0) {
                setHostWidth(parentWidth);
            }
        }
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "measure width:" + width + "  parentWidth:" + parentWidth);
        }
    }

    /**
     * Takes the spec size whatever the mode, so an UNSPECIFIED spec can yield 0.
     */
    private int measureHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    // ====================================================================
    // Public methods
    // ====================================================================

    public void initLetters() {
        // Rebuilds the shared letter list in order: special symbols first, then the locale's
        // letters without their last entry, then the pound sign either just after the symbols or
        // at the end. Example: two symbols and letters A to Z plus '#' give sym0, sym1, A..Z, with
        // '#' inserted at index 2 for top or appended at index 28 for bottom.
        mLetters.clear();
        int i = 0;
        // After this loop i equals the number of symbols, or stays 0 without symbols, which is the
        // insert index for a top pound sign.
        if (mSymbols != null) {
            for (i = 0; i < mSymbols.length; i++) {
                mLetters.add(LBLetter.fromSymbol(String.valueOf(mSymbols[i]), mIconsForSymbols[i]));
            }
        }

        String[] letters;
        int len;

        String language = Locale.getDefault().getLanguage();
        // The last entry of the language's letters is taken to be the pound sign and is skipped
        // here, so it can be placed by mPoundVisibility and mPoundPosition instead.
        letters = LettersConfig.lettersByLanguage(language);
        //remove pound, put it to last
        len = letters.length - 1;
        // isLocaleLetter is asked by index, so the letters array and LettersConfig must agree on
        // order.
        for (int j = 0; j < len; j++) {
            if (LettersConfig.isLocaleLetter(Locale.getDefault().getLanguage(), j)) {
                mLetters.add(LBLetter.fromLocaleLetter(letters[j]));
            } else {
                mLetters.add(LBLetter.fromLetter(letters[j]));
            }
        }
        // With mPoundVisibility false no pound entry is added at all.
        if (mPoundVisibility) {
            if (mPoundPosition == POUND_POSITION_TOP) {
                mLetters.add(i, LBLetter.POUND);
            } else {
                mLetters.add(LBLetter.POUND);
            }
        }
        // Only this view is invalidated; LettersBar reads the list it shares with this view on its
        // own redraw.
        invalidate();
    }

    public void initSpecialIcons(int[] symbols, Bitmap[][] bitmaps) {
        // Null or empty input is ignored and keeps any earlier symbols; mismatched lengths, or a
        // first bitmap row that is not exactly three long, throw instead. Only the first row's
        // length is checked.
        if (symbols == null || bitmaps == null || symbols.length == 0
                || bitmaps.length == 0) {
            return;
        }
        // Each symbol needs exactly one bitmap row, because initLetters indexes both arrays with
        // the same i.
        if (symbols.length != bitmaps.length) {
            throw new IllegalArgumentException(
                    "The symbols.length must equals bitmaps.length !");
        }
        if (bitmaps[0].length != 3) {
            throw new IllegalArgumentException(
                    "Paramer bitmaps[x][y], y must is 3 !!!");
        }

        mSymbols = symbols;
        mIconsForSymbols = bitmaps;
        initLetters();
    }

    /**
     * Animated by default.
     */
    public void hideLetterGrid() {
        hideLetterGrid(true);
    }

    /**
     * Popups are closed even when the panel is already hidden or hiding. The non-animated path
     * snaps to mStartX and does not call onLetterGridHidden, which only the hide animation's end
     * sends.
     */
    public void hideLetterGrid(boolean animated) {
        dismissPopupWindow();

        if (!isLetterGridHide()) {
            if (animated) {
                hideLetterGridWithAnim();
            } else {
                onHideLetterGridAnimationEnd();
            }
        }
    }

    /**
     * @return Is hiding or has hidden
     */
    public boolean isLetterGridHide() {
        return mIsPerformingHideAnim || mState == STATE_START;
    }

    /**
     * @return Is showing or has shown
     */
    public boolean isLetterGridShow() {
        return mIsPerformingShowAnim || mState == STATE_END;
    }

    /**
     * @return Is performing show or hide anim
     */
    public boolean isPerformingAnim() {
        return mIsPerformingShowAnim || mIsPerformingHideAnim;
    }

    /**
     * @return Is show complete
     */
    public boolean isLetterGridShown() {
        return mState == STATE_END;
    }

    /**
     * @return Is hide complete
     */
    public boolean isLetterGridHidden() {
        return mState == STATE_START;
    }

    public void setQBListener(QBListener qbListener) {
        mQBListener = qbListener;
    }

    public void setSurnameListener(SurnameListener surnameListener) {
        mSurnameListener = surnameListener;
    }

    /**
     * Only stored; it takes effect on the next initLetters, also run by initSpecialIcons.
     */
    public void setPoundVisibility(boolean visibility) {
        this.mPoundVisibility = visibility;
    }

    /**
     * Only stored; the pound sign moves on the next initLetters call.
     */
    public void setPoundPosition(int position) {
        mPoundPosition = position;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        mLongPressEnabled = longPressEnabled;
    }

    // ====================================================================
    // Private methods
    // ====================================================================

    private void init(Context context) {
        // Computes the full panel width from resources: mWidth = space + bar + columnWidth ×
        // columnCount + shadow + space. Example: space 8, bar 60, three columns of 100, shadow 10
        // gives 386.
        mContext = context;
        Resources res = mContext.getResources();
        LayoutInflater.from(mContext).inflate(R.layout.quickbar_ex, this, true);
        mLetterBarWidth = DrawableUtils
                .getWidth(mContext.getResources().getDrawable(
                        R.drawable.letters_bar_background));
        int gridViewColumnSpace = res
                .getDimensionPixelOffset(R.dimen.smartisan_quickbar_grid_item_space);
        int gridViewColumnWidth = res
                .getDimensionPixelOffset(R.dimen.quickbar_ex_grid_column_width);
        mLetterbarShadowWidth = DrawableUtils
                .getWidth(mContext.getResources().getDrawable(R.drawable.letters_bar_background_shadow));
        mWidth = gridViewColumnSpace
                + mLetterBarWidth
                + gridViewColumnWidth
                * mContext.getResources().getInteger(
                R.integer.smartisan_letterbar_gridview_column_num)
                + mLetterbarShadowWidth
                + gridViewColumnSpace;

        // The letter bar is wired first because its callback and letter list do not depend on the
        // grid; the grid adapter needs mGridView assigned before it is created.
        initLettersBar();
        initGridView();
    }

    private void initLettersBar() {
        // The bar's layout width is forced to its background drawable's width by editing its
        // params in place before the first layout.
        mLettersBar = (LettersBar) findViewById(R.id.quickbar_left_letters_bar);
        ViewGroup.LayoutParams params = mLettersBar
                .getLayoutParams();
        params.width = mLetterBarWidth;

        mLettersBar.setLetters(mLetters);
        // Letters picked on the bar are forwarded as SLIDE, and the listener's result goes back to
        // LettersBar.
        mLettersBar.setListener(new LettersBar.LBListener() {

            @Override
            public boolean onLetterChanged(String letter) {
                boolean handled = false;
                if (mQBListener != null) {
                    handled = mQBListener
                            .onLetterChanged(letter, LETTER_CHANGED_SLIDE);
                }
                return handled;
            }
        });

        initLetters();
    }

    /**
     * The alphabet is chosen from the locale at construction; a later locale change does not
     * rebuild the adapter here.
     */
    private void initGridView() {
        mGridView = (GridView) findViewById(R.id.quickbar_right_grid_view);
        // AlphabetsAdapter reads mGridView's vertical spacing in its constructor, so the grid must
        // be found first.
        mAlphabetsAdapter = new AlphabetsAdapter(mContext);
        String language = Locale.getDefault()
                .getLanguage();
        String[] alphabets = AlphabetsConfig.alphabetsByLanguage(language);
        mAlphabetsAdapter.setAlphabets(alphabets);
        mGridView.setAdapter(mAlphabetsAdapter);
        mGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Symbol cells (the unfold button) report no letter but still close the
                        // panel, as every grid tap does.
                        if (!AlphabetsConfig.isSymbol(mAlphabetsAdapter
                                .getItem(position))) {
                            if (mQBListener != null && mQBListener.onLetterChanged(mAlphabetsAdapter
                                    .getItem(position), LETTER_CHANGED_CLICK)) {
                                // Only a letter change the listener reports as handled triggers a
                                // redraw.
                                invalidate();
                            }
                        }
                        hideLetterGridWithAnim();
                    }
                });
        // With the panel shown and a surname popup open, the first touch on the grid only closes
        // the popup and is consumed, so no letter is picked by it.
        mGridView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mState == STATE_END && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        mGridView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    // Returns false when long press is off or the cell is a symbol, so the grid
                    // treats it as a normal press. For letters it picks the flow or grid popup by
                    // language type and flags the long press even if the popup method returns
                    // without showing, which keeps later moves from sliding the panel until the
                    // next ACTION_DOWN.
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        boolean handled = false;
                        if (!mLongPressEnabled) {
                            return handled;
                        }
                        if (!AlphabetsConfig.isSymbol(mAlphabetsAdapter
                                .getItem(position))) {
                            String language = Locale.getDefault().getLanguage();
                            int type = AlphabetsConfig.surnameTypeSupportedByLanguage(language);
                            if (type == 1) {
                                showFlowPopupWindow(view, position);
                            } else {
                                showGridPopupWindow(view, position);
                            }
                            mHasPerformedLongPress = true;
                            handled = true;
                            return handled;
                        }
                        return handled;
                    }
                });
    }

    /**
     * Builds and places the grid popup of surnames for one alphabet cell. It throws when no
     * SurnameListener is set and returns quietly when the letter has no surname support or no
     * matches. Size example with 11 surnames: columns min(11, 8) = 8, rows ceil(11/8) = 2, width 8
     * × 40dp + 2 × 6dp = 332dp, height 2 × 33dp + 2 × 16dp = 98dp; above 8 rows the height is
     * fixed at 283dp plus padding.
     */
    private void showGridPopupWindow(View anchorView, int position) {
        if (mSurnameListener == null) {
            throw new IllegalArgumentException(
                    "You must implements SurnameListener");
        }
        String language = Locale.getDefault()
                .getLanguage();
        if (!AlphabetsConfig.isSurnameSupportedByLanguage(language,
                mAlphabetsAdapter.getItem(position))) {
            return;
        }
        List<String> surnames = mSurnameListener
                .getMatchedSurnames(mAlphabetsAdapter.getItem(position));
        if (surnames == null || surnames.size() == 0) {
            return;
        }
        SurnameAdapter adapter = new SurnameAdapter(mContext, surnames);
        View popupContentView = LayoutInflater.from(mContext).inflate(
                R.layout.surname_popup, null);
        // Replaces the grid view used by the move and release handlers on every show.
        mPopupGridView = (SurnameGridView) popupContentView
                .findViewById(R.id.surname_content);

        mPopupYOffset = dipToPx(7);
        mSurnameGridViewItemHeight = dipToPx(33);
        mPopupViewMaxHeight = dipToPx(283);
        mPopupViewPendingVertical = dipToPx(16);
        mPopupViewPendingHorizontal = dipToPx(6);
        mSurnameGridViewColumnsThreshold = SURNAME_NUM_COLUMNS_THRESHOLD;
        mSurnameGridViewItemWidth = dipToPx(40);
        mSurnameGridViewNumColumns = (surnames.size() < SURNAME_NUM_COLUMNS_THRESHOLD) ? (int) surnames
                .size() : SURNAME_NUM_COLUMNS_THRESHOLD;
        mSurnameGridViewNumRows = (int) Math.ceil(surnames.size() * 1.0
                / mSurnameGridViewNumColumns);
        int gridViewWidth = mSurnameGridViewNumColumns
                * mSurnameGridViewItemWidth + mPopupViewPendingHorizontal * 2;
        int gridViewHeight = ((mSurnameGridViewNumRows > SURNAME_NUM_ROWS_THRESHOLD) ? mPopupViewMaxHeight
                : mSurnameGridViewNumRows * mSurnameGridViewItemHeight)
                + mPopupViewPendingVertical * 2;
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "surname GridView, width = " + gridViewWidth
                    + ", height = " + gridViewHeight);
        }

        mPopupGridView.setNumColumns(mSurnameGridViewNumColumns);
        mPopupGridView.setLayoutParams(new LinearLayout.LayoutParams(
                gridViewWidth, gridViewHeight));
        mPopupGridView.setGravity(Gravity.CENTER);
        mPopupGridView.setAdapter(adapter);
        mPopupGridView
                .setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {

                    @Override
                    public void onTouched(int position) {
                        // Leaving the items hides the value preview 100ms later on the main thread
                        // rather than at once.
                        if (position == AdapterView.INVALID_POSITION) {
                            new Handler(Looper.getMainLooper())
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showSecondPopupWindow(null);
                                        }
                                    }, 100);
                        } else {
                            // The grid only holds views for visible rows, so the adapter position
                            // is turned into a child index by subtracting the first visible
                            // position.
                            View touchedView = mPopupGridView
                                    .getChildAt(position
                                            - mPopupGridView
                                            .getFirstVisiblePosition());
                            if (touchedView != null) {
                                touchedView
                                        .setTag((String) mPopupGridView
                                                .getAdapter().getItem(
                                                        position));
                                showSecondPopupWindow(touchedView);
                            }
                        }
                    }
                });
        // A tap on a surname reports it and closes the whole panel with animation, which also
        // closes both popups.
        mPopupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String surname = (String) parent
                        .getItemAtPosition(position);
                mSurnameListener.onSurnameClicked(surname);
                hideLetterGrid();
            }
        });

        // The popup window is created once and reused until dismissPopupWindow drops it; only its
        // content is replaced here.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mPopupWindow.setClippingEnabled(true);
        }
        mPopupWindow.setContentView(popupContentView);

        int[] contentViewLocation = new int[2];
        int[] contentViewWindowLocation = new int[2];
        getLocationOnScreen(contentViewLocation);
        getLocationInWindow(contentViewWindowLocation);
        int[] alphabetViewLocationOnScreen = new int[2];
        anchorView.getLocationOnScreen(alphabetViewLocationOnScreen);
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "alphabetView.getWidth = "
                    + anchorView.getWidth() + ", alphabetView.getHeight = "
                    + anchorView.getHeight());
        }
        // Screen coordinates of the alphabet cell's center; the popup is centered on this x and
        // placed above or below this y.
        int anchorX = alphabetViewLocationOnScreen[0] + anchorView.getWidth()
                / 2;
        int anchorY = alphabetViewLocationOnScreen[1] + anchorView.getHeight()
                / 2;
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "alphabet anchorX = "
                    + alphabetViewLocationOnScreen[0] + ", anchorY = "
                    + alphabetViewLocationOnScreen[1]);
        }
        int x;
        int y;
        // measure(0, 0) passes UNSPECIFIED in both directions, giving the content's natural size
        // before it has ever been laid out.
        popupContentView.measure(0, 0);
        int popMeasureWidth = popupContentView.getMeasuredWidth();
        int popMeasureHeight = popupContentView.getMeasuredHeight();
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "popMeasureWidth = " + popMeasureWidth
                    + ", popMeasureHeight = " + popMeasureHeight);
        }
        ImageView popArrowView;
        // open the popup below the letter when it has too many rows to fit above
        if ((position < mColumnCount && mSurnameGridViewNumRows > 1)
                || (position >= mColumnCount
                && position < 2 * mColumnCount && mSurnameGridViewNumRows > 3)
                || (position >= 2 * mColumnCount
                && position < 3 * mColumnCount && mSurnameGridViewNumRows > 5)
                || (position >= 3 * mColumnCount
                && position < 4 * mColumnCount && mSurnameGridViewNumRows > 7)) {
            // position / mColumnCount is the alphabet row; with 3 columns, a letter in row r opens
            // the popup below once it has more than 2r + 1 rows. Example: position 4 is row 1, and
            // 4 surname rows exceed 3, so the top arrow is used and the popup hangs below the
            // letter.
            popArrowView = (ImageView) popupContentView
                    .findViewById(R.id.surname_popup_top_arrow);
            // Below: the top edge sits mPopupYOffset under the cell center. Above: the bottom edge
            // sits mPopupYOffset over it.
            y = anchorY + mPopupYOffset;
        } else {
            popArrowView = (ImageView) popupContentView
                    .findViewById(R.id.surname_popup_bottom_arrow);
            y = anchorY - popMeasureHeight - mPopupYOffset;
        }
        popArrowView.setVisibility(View.VISIBLE);
        popArrowView.measure(0, 0);
        int arrowWidth = popArrowView.getMeasuredWidth();
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "arrowWidth = " + arrowWidth);
        }
        // The popup is centered on the anchor; when less than half its width fits to the right,
        // the arrow is pushed right by the shortfall so it stays under the anchor once the clipped
        // window is held on screen. Example: width 400, arrow 20, rightSpace 150 gives 400 - 150 -
        // 10 = 240, which is 50 right of the centered 190.
        int rightSpace = getScreenWidth() - anchorX;
        int arrowTranslationX = 0;
        int arrowX = 0;
        int halfMeasureWidth = popMeasureWidth / 2;
        arrowX = popMeasureWidth - Math.min(rightSpace, halfMeasureWidth) - arrowWidth / 2;
        x = anchorX - halfMeasureWidth;
        arrowTranslationX = arrowX;
        FrameLayout.LayoutParams topMaskParams;
        FrameLayout.LayoutParams bottomMaskParams;
        ImageView topMask = (ImageView) popupContentView
                .findViewById(R.id.surname_top_mask);
        topMaskParams = (FrameLayout.LayoutParams) topMask.getLayoutParams();
        topMaskParams.width = mSurnameGridViewNumColumns * mSurnameGridViewItemWidth;
        ImageView bottomMask = (ImageView) popupContentView
                .findViewById(R.id.surname_bottom_mask);
        bottomMaskParams = (FrameLayout.LayoutParams) bottomMask
                .getLayoutParams();
        bottomMaskParams.width = mSurnameGridViewNumColumns * mSurnameGridViewItemWidth;
        LinearLayout surnameContainer = (LinearLayout) popupContentView
                .findViewById(R.id.surname_container);
        // A full row of 8 columns gets fixed container padding, an extra arrow offset from
        // resources and 20dp mask margins; narrower grids only move x by one pixel.
        if (mSurnameGridViewNumColumns == mSurnameGridViewColumnsThreshold) {
            if (mSurnameGridViewColumnsThreshold == SURNAME_NUM_COLUMNS_THRESHOLD) {
                surnameContainer.setPadding(dipToPx(14), dipToPx(1.5f),
                        dipToPx(17), dipToPx(4));
                // the content is full
                arrowTranslationX += getResources().getDimensionPixelSize(
                        R.dimen.surname_arrow_offset_x);
                topMaskParams.leftMargin = dipToPx(20);
                bottomMaskParams.leftMargin = dipToPx(20);
            } else {
                // Centers narrower content inside a popup as wide as the threshold row: half the
                // spare width is added to each side. Example: 6 columns spare 2 × 40dp, so 40dp is
                // added to each padding and margin.
                int hostedPopwindowWidth = dipToPx(40) * SURNAME_NUM_COLUMNS_THRESHOLD;
                int spaceWidth = hostedPopwindowWidth - mSurnameGridViewNumColumns
                        * mSurnameGridViewItemWidth;
                int walkWidth = spaceWidth / 2;
                surnameContainer.setPadding(dipToPx(14) + walkWidth, dipToPx(1.5f),
                        dipToPx(17) + walkWidth, dipToPx(4));
                topMaskParams.leftMargin = dipToPx(20) + walkWidth;
                bottomMaskParams.leftMargin = dipToPx(20) + walkWidth;
                arrowTranslationX = anchorX - arrowWidth / 2;
            }
        } else {
            // used for paddingLeft
            x -= 1;
        }
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "arrowTranslationX = " + arrowTranslationX);
        }
        popArrowView.setTranslationX(arrowTranslationX);
        topMask.setLayoutParams(topMaskParams);
        bottomMask.setLayoutParams(bottomMaskParams);

        // If the panel is not within 1dp of its shown position (for example a hide animation has
        // started), the popup is built but not shown.
        if ((Math.abs(getX() - mEndX)) > dipToPx(1)) {
            Log.d(QuickBarEx_TAG, "GridView is hiding now...");
            return;
        }
        mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Builds the flow popup, where each surname is a separate TextView sized to its text. It
     * throws when no SurnameListener is set and returns quietly when the letter has no surname
     * support or no matches. Rows are counted by wrapping at 8 × 40dp = 320dp. Example with item
     * widths 100, 100, 100 and 60dp: the fourth would reach 360dp, so a second row starts and the
     * layout width is the widest line, 300dp.
     */
    private void showFlowPopupWindow(View anchorView, int position) {
        if (mSurnameListener == null) {
            throw new IllegalArgumentException(
                    "You must implements SurnameListener");
        }
        String language = Locale.getDefault()
                .getLanguage();
        if (!AlphabetsConfig.isSurnameSupportedByLanguage(language, mAlphabetsAdapter.getItem(position))) {
            return;
        }
        List<String> surnames = mSurnameListener
                .getMatchedSurnames(mAlphabetsAdapter.getItem(position));
        if (surnames == null || surnames.size() == 0) {
            return;
        }
        View popupContentView = LayoutInflater.from(mContext).inflate(
                R.layout.surname_flow_popup, null);
        mPopupFlowLayout = (SurnameFlowLayout) popupContentView
                .findViewById(R.id.surname_content);

        mPopupYOffset = dipToPx(7);
        mPopupViewMaxHeight = dipToPx(283);
        mSurnameGridViewItemWidth = dipToPx(40);
        mSurnameGridViewItemHeight = dipToPx(33);
        mSurnameGridViewColumnsThreshold = SURNAME_NUM_COLUMNS_THRESHOLD;
        int maxWidth = dipToPx(98);
        int itemTextPendingWidth = dipToPx(20);
        Drawable left = getResources().getDrawable(R.drawable.surname_popup_item_left);

        int numRows = 1;
        int currentLineWidth = 0;
        int maxWidthLimit = mSurnameGridViewColumnsThreshold * mSurnameGridViewItemWidth;
        int flowLayoutWidth = 0;

        for (String surname : surnames) {
            final TextView itemView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.surname_popup_item_ex, null);
            itemView.setText(surname);
            MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            lp.height = mSurnameGridViewItemHeight;
            itemView.setLayoutParams(lp);
            itemView.setPadding(dipToPx(10), 0, dipToPx(10), 0);
            // A single surname gets the standalone background; otherwise every item uses the same
            // one.
            if (surnames.size() == 1) {
                itemView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else {
                itemView.setBackgroundResource(R.drawable.surname_popup_item_left);
            }

            // Item width is the text width, raised so the background drawable's intrinsic width
            // fits, capped at 98dp, then widened by 20dp for padding.
            int itemWidth = (int) Math.ceil(itemView.getPaint().measureText(surname));
            if (left != null) {
                int leftWidth = left.getIntrinsicWidth();
                if (leftWidth > 0 && leftWidth > (itemWidth + itemTextPendingWidth)) {
                    itemWidth = leftWidth - itemTextPendingWidth;
                }
            }
            itemWidth = itemWidth > maxWidth ? maxWidth : itemWidth;
            itemWidth = itemWidth + itemTextPendingWidth;

            // An item that would push the current line past the limit starts a new row and is
            // counted on that row.
            if (currentLineWidth + itemWidth > maxWidthLimit) {
                ++numRows;
                currentLineWidth = 0;
            }
            currentLineWidth += itemWidth;
            if (currentLineWidth > flowLayoutWidth) {
                flowLayoutWidth = currentLineWidth;
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String surname = ((TextView) v).getText().toString();
                    mSurnameListener.onSurnameClicked(surname);
                    hideLetterGrid();
                }
            });
            // Down or move over an item previews its text in the second popup, closing a preview
            // that shows a different surname; any other action hides it. Returning false lets the
            // view still handle the press and click itself.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            || (event.getAction() == MotionEvent.ACTION_MOVE)) {
                        if (mSecondPopup != null && mSecondPopupView != null
                                && !itemView.getText().equals(mSecondPopupView.getText())) {
                            mSecondPopup.dismiss();
                        }
                        v.setTag(itemView.getText());
                        showSecondPopupWindow(v);
                    } else {
                        showSecondPopupWindow(null);
                    }
                    return false;
                }
            });
            mPopupFlowLayout.addView(itemView);
        }
        // Stored so the above-or-below rule uses the flow layout's row count.
        mSurnameGridViewNumRows = numRows;
        int gridViewWidth = flowLayoutWidth;
        mPopupFlowLayout.measure(0, 0);
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "surname FlowLayout, width = " + gridViewWidth);
            Log.d(QuickBarEx_TAG, "surname FlowLayout, measuredHeight = " + mPopupFlowLayout.getMeasuredHeight());
        }

        // The flow layout is forced to the widest line computed above rather than its own measured
        // width.
        FrameLayout.LayoutParams paramsFlowLayout = (FrameLayout.LayoutParams) mPopupFlowLayout.getLayoutParams();
        paramsFlowLayout.width = gridViewWidth;
        mPopupFlowLayout.setLayoutParams(paramsFlowLayout);

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mPopupWindow.setClippingEnabled(true);
        }
        mPopupWindow.setContentView(popupContentView);

        int[] contentViewLocation = new int[2];
        int[] contentViewWindowLocation = new int[2];
        getLocationOnScreen(contentViewLocation);
        getLocationInWindow(contentViewWindowLocation);
        int[] alphabetViewLocationOnScreen = new int[2];
        anchorView.getLocationOnScreen(alphabetViewLocationOnScreen);
        int anchorX = alphabetViewLocationOnScreen[0] + anchorView.getWidth() / 2;
        int anchorY = alphabetViewLocationOnScreen[1] + anchorView.getHeight() / 2;
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "alphabet anchorX = " + alphabetViewLocationOnScreen[0]
                    + ", anchorY = " + alphabetViewLocationOnScreen[1]);
        }
        int x;
        int y;
        popupContentView.measure(0, 0);
        int popMeasureWidth = popupContentView.getMeasuredWidth();
        int popMeasureHeight = popupContentView.getMeasuredHeight();
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "popMeasureWidth = " + popMeasureWidth
                    + ", popMeasureHeight = " + popMeasureHeight);
        }
        ImageView popArrowView;
        if ((position < mColumnCount && mSurnameGridViewNumRows > 1)
                || (position >= mColumnCount && position < 2 * mColumnCount && mSurnameGridViewNumRows > 3)
                || (position >= 2 * mColumnCount && position < 3 * mColumnCount && mSurnameGridViewNumRows > 5)
                || (position >= 3 * mColumnCount && position < 4 * mColumnCount && mSurnameGridViewNumRows > 7)) {
            popArrowView = (ImageView) popupContentView.findViewById(R.id.surname_popup_top_arrow);
            y = anchorY + mPopupYOffset;
        } else {
            popArrowView = (ImageView) popupContentView.findViewById(R.id.surname_popup_bottom_arrow);
            y = anchorY - popMeasureHeight - mPopupYOffset;
        }
        popArrowView.setVisibility(View.VISIBLE);
        popArrowView.measure(0, 0);
        int arrowWidth = popArrowView.getMeasuredWidth();
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "arrowWidth = " + arrowWidth);
        }
        int rightSpace = getScreenWidth() - anchorX;
        int arrowTranslationX = 0;
        int halfMeasureWidth = popMeasureWidth / 2;
        // Same arrow placement as the grid popup: centered, or shifted right when less than half
        // the popup fits right of the anchor.
        arrowTranslationX = popMeasureWidth - Math.min(rightSpace, halfMeasureWidth) - arrowWidth / 2;

        x = anchorX - halfMeasureWidth;
        FrameLayout.LayoutParams topMaskParams;
        FrameLayout.LayoutParams bottomMaskParams;
        ImageView topMask = (ImageView) popupContentView.findViewById(R.id.surname_top_mask);
        topMaskParams = (FrameLayout.LayoutParams) topMask.getLayoutParams();
        topMaskParams.width = gridViewWidth;

        ImageView bottomMask = (ImageView) popupContentView
                .findViewById(R.id.surname_bottom_mask);
        bottomMaskParams = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        bottomMaskParams.width = gridViewWidth;
        LinearLayout surnameContainer = (LinearLayout) popupContentView.findViewById(R.id.surname_container);
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) surnameContainer.getLayoutParams();
        // Content taller than 283dp caps the container at that height; shorter content keeps the
        // container's height from the layout.
        int measureHeight = mPopupFlowLayout.getMeasuredHeight();
        if (measureHeight > mPopupViewMaxHeight) {
            containerParams.height = mPopupViewMaxHeight;
        }
        surnameContainer.setLayoutParams(containerParams);
        // Only a widest line of exactly threshold × item width gets the full-row padding, arrow
        // offset and masks narrowed by 10dp; any other width only moves x by one pixel.
        if (gridViewWidth == mSurnameGridViewColumnsThreshold * mSurnameGridViewItemWidth) {
            surnameContainer.setPadding(dipToPx(14), dipToPx(1.5f), dipToPx(17), dipToPx(4));
            arrowTranslationX += getResources().getDimensionPixelSize(R.dimen.surname_arrow_offset_x);
            topMaskParams.leftMargin = dipToPx(20);
            bottomMaskParams.leftMargin = dipToPx(20);
            topMaskParams.width -= dipToPx(10);
            bottomMaskParams.width -= dipToPx(10);
        } else {
            x -= 1;
        }
        topMask.setLayoutParams(topMaskParams);
        bottomMask.setLayoutParams(bottomMaskParams);
        popArrowView.setTranslationX((float) arrowTranslationX);

        // As in the grid popup, nothing is shown unless the panel sits at its shown position.
        if ((Math.abs(getX() - mEndX)) > dipToPx(1)) {
            Log.d(QuickBarEx_TAG, "GridView is hiding now...");
            return;
        }
        mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Reads the parent's x on screen only once. DEFAULTX marks it as not yet read, and a later
     * move of the parent is not picked up.
     */
    private void getParentxPos() {
        if (mHostX != DEFAULTX) {
            return;
        }
        ViewParent vp = getParent();
        if (vp instanceof View) {
            View v = ((View) vp);
            int[] a = new int[2];
            v.getLocationOnScreen(a);
            mHostX = a[0];
        }
    }

    /**
     * Shows or hides the one-line preview of a surname above the pressed item; a null anchor hides
     * it. The window and its views are created once and reused until dismissPopupWindow drops
     * them. The text comes from the anchor's tag, so callers set the tag first.
     */
    private void showSecondPopupWindow(View anchorView) {
        if (anchorView == null) {
            if (mSecondPopup != null) {
                mSecondPopup.dismiss();
            }
            return;
        }
        if (mSecondPopup == null) {
            mSecondPopup = new PopupWindow();
            mSecondPopup.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mSecondPopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            mSecondPopup.setClippingEnabled(true);

            mSecondPopupViewParent = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                    R.layout.surname_second_popup_ex, null);
            mSecondPopupViewArrow = mSecondPopupViewParent.getChildAt(1);
            mSecondPopupView = (TextView) mSecondPopupViewParent.getChildAt(0);
        }

        mSecondPopup.setContentView(mSecondPopupViewParent);

        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);
        Log.d(QuickBarEx_TAG, "original anchorViewLocation[0] = " + anchorViewLocation[0]
                + ", anchorViewLocation[1] = " + anchorViewLocation[1]);

        String surname = String.valueOf(anchorView.getTag());
        mSecondPopupView.setText(surname);
        mSecondPopupView.measure(0, 0);
        // Width is the painted text width plus 40dp, capped at 320dp; height comes from the text
        // view's own measure.
        int width = (int) mSecondPopupView.getPaint().measureText(surname) + dipToPx(40);
        int maxWidth = dipToPx(320);
        width = width > maxWidth ? maxWidth : width;
        int height = mSecondPopupView.getMeasuredHeight();
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();
        // Centered over the anchor, with the bottom edge 20px above the anchor's center.
        int x = anchorViewLocation[0] + anchorWidth / 2 - (int) width / 2;
        int y = anchorViewLocation[1] + (anchorHeight / 2)
                - height - 20;

        int[] arrowViewLocation = new int[2];
        mSecondPopupViewArrow.getLocationOnScreen(arrowViewLocation);
        // The arrow view is reused, so its shift is reset before a new one is applied.
        mSecondPopupViewArrow.setTranslationX(0);
        // When the window would start off the left edge it is held on screen, so the arrow moves
        // left by the overflow. Example: anchor center 30 and width 120 give x = -30, and the
        // arrow shifts 30 left to stay over the anchor.
        if (x < 0) {
            mSecondPopupViewArrow.setTranslationX(x);
        } else {
            // On the right side the arrow moves right by however far the window's right edge would
            // pass the screen width.
            int right = anchorViewLocation[0] + anchorWidth / 2 + width / 2;
            if (right > getScreenWidth()) {
                mSecondPopupViewArrow.setTranslationX(right - getScreenWidth());
            }
        }

        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "x = " + x + ", width = " + width + ", anchorView.getWidth() = " + anchorView.getWidth());
            Log.d(QuickBarEx_TAG, "y = " + y + ", height = " + height + ", anchorView.getHeight() = " + anchorView.getHeight());
        }
        mSecondPopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, y);
    }

    /**
     * Places the panel at finger x minus mMissX, clamped to the two ends, and sets the matching
     * state. Example with mStartX 1010 and mEndX 694: 1050 snaps to 1010 as START, 600 snaps to
     * 694 as END, and 850 stays at 850 as MOVE.
     */
    private void moveQuickBar(float currentRawXOnScreen, float missX) {
        float calculateX = (currentRawXOnScreen - missX);
        if (calculateX >= mStartX) {
            setX(mStartX);
            setState(STATE_START);
        } else if (calculateX <= mEndX) {
            setX(mEndX);
            setState(STATE_END);
        } else if (calculateX > mEndX) {
            setX(calculateX);
            setState(STATE_MOVE);
        }
    }

    /**
     * The listener is told before the 200ms slide from the current x to mEndX starts; the state
     * becomes END only when the animation ends. The cancel callback does nothing.
     */
    private void showLetterGridWithAnim() {
        if (mQBListener != null) {
            mQBListener.onLetterGridShow();
        }

        ObjectAnimator anim2 = ObjectAnimator
                .ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("x", getX(), mEndX));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim2);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The bar background is turned on at the start, so it shows during the slide in.
                mIsPerformingShowAnim = true;
                mLettersBar.setShowBg(true);
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPerformingShowAnim = false;
                onShowLetterGridAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Popups close first, then the panel slides from its current x to mStartX over 200ms; the
     * listener hears onLetterGridHidden only once the slide ends.
     */
    private void hideLetterGridWithAnim() {
        dismissPopupWindow();

        ObjectAnimator anim2 = ObjectAnimator
                .ofPropertyValuesHolder(
                        this,
                        PropertyValuesHolder.ofFloat("x", getX(), mStartX));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim2);
        animatorSet.setDuration(200);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                mIsPerformingHideAnim = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsPerformingHideAnim = false;
                onHideLetterGridAnimationEnd();

                if (mQBListener != null) {
                    mQBListener.onLetterGridHidden();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Final placement after showing: exact mEndX, END state and the bar background on.
     */
    private void onShowLetterGridAnimationEnd() {
        setX(mEndX);
        setState(STATE_END);
        mLettersBar.setShowBg(true);
        invalidate();
    }

    /**
     * Final placement after hiding: START state, exact mStartX and the bar background off; also
     * used directly by the non-animated hide.
     */
    private void onHideLetterGridAnimationEnd() {
        setState(STATE_START);
        setX(mStartX);
        mLettersBar.setShowBg(false);
        invalidate();
    }

    /**
     * LettersBar is told it is settled only in START, that is with the panel hidden.
     */
    private void setState(int state) {
        mState = state;
        mLettersBar.setSettled(mState == STATE_START);
    }

    /**
     * Example: a host 1080px wide with bar 60 and shadow 10 gives mStartX 1010, where only bar and
     * shadow show. With mWidth 386, mEndX is 694. Every call also puts the view at mEndX when
     * fully open and at mStartX otherwise.
     */
    private void setHostWidth(int hostWidth) {
        mStartX = hostWidth - mLetterBarWidth - mLetterbarShadowWidth;
        mEndX = hostWidth - mWidth;
        setX(mState == STATE_END ? mEndX : mStartX);
        if (QuickBarEx_DEBUG) {
            Log.d(QuickBarEx_TAG, "mStartX = " + mStartX);
        }
        invalidate();
    }

    /**
     * getMatchedSurnames is called on each long press of a letter, and a null or empty result
     * means no popup. onSurnameClicked is followed by hiding the panel.
     */
    public interface SurnameListener {
        List<String> getMatchedSurnames(String letter);

        void onSurnameClicked(String surname);
    }

    /**
     * onLetterChanged's result goes back to LettersBar for slides and decides a redraw for grid
     * clicks; the show and hide callbacks follow the drag and animation transitions above.
     */
    public interface QBListener {
        boolean onLetterChanged(String letter, int type);

        void onLetterGridHidden();

        void onLetterGridShow();
    }

    /**
     * Rounds to the nearest pixel. Example: 1.5dp at density 3 gives 4.5 + 0.5 = 5.
     */
    private int dipToPx(double dip) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5);
    }

    /**
     * Width of the default display in its current orientation, in pixels.
     */
    private int getScreenWidth() {
        Point size = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(size);
        return size.x;
    }

    /**
     * Backs the surname grid. Cells are sized from the popup metrics fields, so those must be set
     * before the adapter is attached. Backgrounds follow each cell's place in a row of the
     * threshold width: first gets the right drawable, last in row or last overall gets the left
     * one, others the middle one, and a last item alone in its row the special one. Example with
     * 10 surnames: 0 right, 1 to 6 middle, 7 left, 8 right, 9 left.
     */
    private final class SurnameAdapter extends BaseAdapter {
        private List<String> surnames;
        private Context context;

        public SurnameAdapter(Context context, List<String> surnames) {
            this.context = context;
            this.surnames = surnames;
        }

        @Override
        public int getCount() {
            return surnames == null ? 0 : surnames.size();
        }

        @Override
        public Object getItem(int position) {
            return surnames == null ? null : surnames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used to tell items apart; clicks resolve surnames by position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.surname_popup_item_ex, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mSurnameGridViewItemWidth,
                        mSurnameGridViewItemHeight));
            }

            int itemPositionOfRow = position % mSurnameGridViewColumnsThreshold;
            if (itemPositionOfRow == 0 && position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (itemPositionOfRow == 0) {
                convertView
                        .setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (itemPositionOfRow == mSurnameGridViewColumnsThreshold - 1
                    || position == getCount() - 1) {
                convertView
                        .setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView
                        .setBackgroundResource(R.drawable.surname_popup_item_middle);
            }

            ((TextView) convertView).setText(String.valueOf(surnames.get(position)));
            return convertView;
        }
    }

    /**
     * Backs the alphabet grid, building a new cell view on each getView call. The row count per
     * language may be fractional, and the cell height is the measured height less total vertical
     * spacing, divided by the row count.
     */
    class AlphabetsAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mAlphabets;
        private String mCurrentLanguage;
        private float mNumRows;
        private int mTotalVerticalSpacing;

        public AlphabetsAdapter(Context context) {
            mContext = context;
            mCurrentLanguage = Locale.getDefault().getLanguage();
            mNumRows = AlphabetsConfig.numRowsByLanguage(mCurrentLanguage);
            // Spacing counts the gaps between rounded-up rows and reads mGridView, so the grid
            // must exist before this adapter.
            mTotalVerticalSpacing = ((int) Math.ceil(mNumRows) - 1) * mGridView.getVerticalSpacing();
        }

        @Override
        public int getCount() {
            return mAlphabets != null ? mAlphabets.length : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * True when the usable height does not divide evenly among the rows, leaving pixels over
         * after truncated cell heights.
         */
        private boolean isNeedIncreaseHeight() {
            return (int) ((mMeasuredHeight - mTotalVerticalSpacing) % mNumRows) != 0;
        }

        /**
         * The last three positions absorb the leftover height.
         */
        private boolean isNeedInsreaseHeightPosition(int pos) {
            return (pos == mAlphabets.length - 1)
                    || (pos == mAlphabets.length - 2)
                    || (pos == mAlphabets.length - 3);
        }

        /**
         * Example: measured 1000, 9 rows and spacing 4 give 1000 - 32 = 968 and 968 / 9 = 107
         * after truncation.
         */
        private int getSingleCellHeight() {
            return (int) ((mMeasuredHeight - mTotalVerticalSpacing) / mNumRows);
        }

        /**
         * Continuing the 9-row example: 968 - 107 × 9 = 5 pixels remain, so the last three cells
         * are 112 tall. Symbols become an image of the unfold button; letters become text cells,
         * where a disabled entry loses its first character and is drawn in a fixed dimmed color,
         * and a placeholder gets no text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String currentAlphabet = mAlphabets[position];
            int singleCellHeight = getSingleCellHeight();
            View ret;
            int remainingHeight = (int) ((mMeasuredHeight - mTotalVerticalSpacing) - singleCellHeight * mNumRows);
            if (mNumRows == 9.0f && isNeedIncreaseHeight() && isNeedInsreaseHeightPosition(position)) {
                singleCellHeight += remainingHeight;
            }
            if (AlphabetsConfig.isSymbol(currentAlphabet)) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.letter_bar_unfold_button);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setMinimumHeight(singleCellHeight);
                ret = imageView;
            } else {
                AlphabetView alphabetView = new AlphabetView(mContext);
                alphabetView.setHeight(singleCellHeight);
                boolean disabled = AlphabetsConfig.isDisabled(currentAlphabet);
                if (disabled) {
                    currentAlphabet = currentAlphabet.substring(1);
                    alphabetView.setTextColor(Color.parseColor("#80000000"));
                }
                if (!AlphabetsConfig.isPlaceholder(currentAlphabet)) {
                    alphabetView.setText(currentAlphabet);
                }
                if (AlphabetsConfig.isRussianAlphabet(currentAlphabet)) {
                    alphabetView.setTypeface(null, Typeface.NORMAL);
                }
                ret = alphabetView;
            }
            boolean isSingleLight = true;
            // Rows alternate light and dark by position / mColumnCount. Example: position 4 is row
            // 1, which is odd, so it gets the dark background.
            if (position / mColumnCount % 2 == 0) {
                isSingleLight = true;
            } else {
                isSingleLight = false;
            }
            if (isSingleLight) {
                ret.setBackground(mContext.getResources().getDrawable(R.drawable.quickbar_ex_alphabet_text_light_colorlist));
            } else {
                ret.setBackground(mContext.getResources().getDrawable(R.drawable.quickbar_ex_alphabet_text_dark_colorlist));
            }
            return ret;
        }

        public void setAlphabets(String[] alphabets) {
            mAlphabets = alphabets;
        }

        /**
         * Placeholder and disabled entries cannot be tapped or long-pressed.
         */
        @Override
        public boolean isEnabled(int position) {
            return !AlphabetsConfig.isPlaceholder(mAlphabets[position])
                    && !AlphabetsConfig.isDisabled(mAlphabets[position]);
        }

        @Override
        public String getItem(int position) {
            return mAlphabets[position];
        }
    }

    /**
     * Closes both popups and drops their references, so the next show builds fresh windows. It
     * also drops the surname grid and flow views, which makes the move and release handlers find
     * nothing to press.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupGridView = null;
            mPopupFlowLayout = null;
        }
        if (mSecondPopup != null) {
            mSecondPopup.dismiss();
            mSecondPopup = null;
            mSecondPopupView = null;
        }
    }

    /**
     * While a surname popup is showing, finds the item under the raw finger position: flow items
     * by hit rectangles relative to the layout, grid items by pointToPosition. Moving onto a new
     * item unpresses the old one, presses the new one and previews its text; leaving all items
     * unpresses the old one. mPrePosition then records the current item, or -1, for the release
     * handler.
     */
    private void onMoveInLongPressState(MotionEvent ev) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            int xOnScreen = (int) ev.getRawX();
            int yOnScreen = (int) ev.getRawY();
            String language = Locale.getDefault().getLanguage();
            int type = AlphabetsConfig.surnameTypeSupportedByLanguage(language);
            if (type == 1) {
                if (mPopupFlowLayout != null) {
                    int[] location = new int[2];
                    mPopupFlowLayout.getLocationOnScreen(location);
                    int childCount = mPopupFlowLayout.getChildCount();
                    int eventInPosition = -1;
                    for (int i = 0; i < childCount; i++) {
                        View view = mPopupFlowLayout.getChildAt(i);
                        Rect r = new Rect();
                        view.getHitRect(r);
                        // Hit rectangles are in the flow layout's coordinates, so the layout's
                        // screen position is subtracted from the raw point first.
                        if (r.contains((int) (xOnScreen - location[0]), (int) (yOnScreen - location[1]))) {
                            eventInPosition = i;
                            break;
                        }
                    }
                    if (eventInPosition >= 0) {
                        if (mPrePosition != eventInPosition) {
                            // With mPrePosition -1, getChildAt returns null, so the first item
                            // entered is only pressed.
                            View containView = mPopupFlowLayout.getChildAt(mPrePosition);
                            if (containView != null) {
                                containView.setPressed(false);
                                showSecondPopupWindow(null);
                            }

                            View realView = mPopupFlowLayout.getChildAt(eventInPosition);
                            if (realView != null) {
                                realView.setPressed(true);
                                realView.setTag((String) ((TextView) realView).getText());
                                showSecondPopupWindow(realView);
                            }
                        }
                    } else { // outsize of view(children view)
                        View containView = mPopupFlowLayout.getChildAt(mPrePosition);
                        if (containView != null) {
                            containView.setPressed(false);
                            showSecondPopupWindow(null);
                        }
                    }

                    mPrePosition = eventInPosition;
                }
            } else {
                if (mPopupGridView != null) {
                    int[] location = new int[2];
                    mPopupGridView.getLocationOnScreen(location);
                    int x = (int) (xOnScreen - location[0]);
                    int y = (int) (yOnScreen - location[1]);
                    // pointToPosition returns INVALID_POSITION (-1) outside every item, which
                    // takes the outside branch below.
                    int eventInPosition = mPopupGridView.pointToPosition(x, y);

                    if (eventInPosition >= 0) {
                        if (mPrePosition != eventInPosition) { // move out of
                            // one item
                            View containView = mPopupGridView
                                    .getChildAt(mPrePosition);
                            if (containView != null) {
                                containView.setPressed(false);
                                showSecondPopupWindow(null);
                            }
                            View realView = mPopupGridView.getChildAt(eventInPosition);
                            if (realView != null) {
                                realView.setPressed(true);
                                realView.setTag((String) mPopupGridView.getAdapter()
                                        .getItem(eventInPosition));
                                showSecondPopupWindow(realView);
                            }
                        }
                    } else { // outsize of view(children view)
                        View containView = mPopupGridView
                                .getChildAt(mPrePosition);
                        if (containView != null) {
                            containView.setPressed(false);
                            showSecondPopupWindow(null);
                        }
                    }
                    mPrePosition = eventInPosition;
                }
            }
        }
    }

}
