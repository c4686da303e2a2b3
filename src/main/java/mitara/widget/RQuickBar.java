/*
 * Shows a letter strip pinned to the right edge of the screen that can be dragged left into a
 * wider three-column letter grid, and reports the chosen letter to a listener. dispatchTouchEvent
 * drives it. While collapsed (STATE_START), the vertical touch position picks an entry of
 * mLetters. Dragging moves the view through setX, and release settles it with the show or hide
 * animations. While expanded (STATE_END), getIndex maps touches to grid cells for taps, and a long
 * press can open a surname popup fed by SurnameListener. onDraw reads the same state fields the
 * touch handler writes.
 */
package mitara.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RQuickBar extends View {
    @SuppressWarnings("unused")
    private static final String TAG = "RQuickBar";

    @SuppressWarnings("unused")
    private static final boolean DEBUG = true;

    // 字母表中"返回"项的下标
    private static final int BACK_INDEX = 27;
    // 展开后字母表的列数
    private static final int COLUMN_COUNT = 3;
    @SuppressWarnings("unused")
    private static final float DIVIDE_HEIGHT_DIP = 1.0F;

    /**
     * 特殊图标的三种状态
     */
    public static final int ICON_STATUS_NORMAL = 0;
    /**
     * Column selectors for the three-image rows passed to initSpecialIcons; drawSpecialLetters
     * reads the image at the column of the matching state.
     */
    public static final int ICON_STATUS_HOLDER = 1;
    public static final int ICON_STATUS_TOUCHED = 2;

    /**
     * 字母变换方式：
     * <ul>
     *     <li>通过左右滑动</li>
     *     <li>通过直接点击</li>
     * <ul/>
     */
    public static int LETTER_CHANGED_SLIDE = 0;
    /**
     * Passed as the second argument of QBListener.onLetterChanged: SLIDE when the strip picks the
     * letter, CLICK when a grid cell is tapped.
     */
    public static int LETTER_CHANGED_CLICK = 1;

    /**
     * 字母"#"所在位置常量
     */
    public static int POUND_POSITION_TOP = 1;
    /**
     * Values for setPoundPosition; TOP puts "#" right after the special symbols, any other value
     * appends it after Z.
     */
    public static int POUND_POSITION_BOTTOM = 2;

    // 可移动区域的宽度（包括背景，点和图标的宽度）
    private int mWidth;
    // QuickBar背景宽度
    private int mQuickBarWidth;
    /**
     * Distance the dot bitmap is raised from the centre of its slot (0.67dp rounded to pixels).
     */
    private int mIconDotYOffset;
    /**
     * Release threshold: a drag left mid-way expands only if the view's X is below mScreenWidth -
     * mQuickBarX.
     */
    private int mQuickBarX;
    /**
     * Horizontal centre of the strip text; each entry is drawn starting at this value minus half
     * its measured text width.
     */
    private int mQuickBarFontX;
    private int mQuickBarFontSize;
    /**
     * The highlight bitmap is drawn at X mHighlightX and at the entry's slot centre minus
     * mHighlightY.
     */
    private int mHighlightX;
    private int mHighlightY;
    /**
     * Offsets subtracted from the text position to place a special-symbol icon.
     */
    private int mIconX;
    private int mIconY;
    /**
     * Added to the slot centre to give the text baseline.
     */
    private int mFontY;
    private int mScreenWidth;
    /**
     * Collapsed X leaves only the strip on screen, e.g. a 1080 px screen with an 80 px strip gives
     * 1000; mEndX with a 380 px view width gives 700.
     */
    private int mStartX;//初始位置
    private int mEndX;//终点位置
    /**
     * Smallest row height on the strip; when rows would be shorter, entries are skipped and dots
     * drawn instead.
     */
    private int mLetterMinHeight;
    private Bitmap mIconDot;
    private Bitmap mHighlight;
    private SurnameGridView mPopupGridView;
    /**
     * The ACTION_DOWN event that showPopupWindow reads for its coordinates;
     * removeLongPressCallback clears it.
     */
    private MotionEvent mLongPressMotionEvent;
    private PopupWindow mPopupWindow;
    private PopupWindow mSecondPopup;
    private TextView mSecondPopupView;
    /**
     * Size of one expanded-grid cell: width comes from init, height from onMeasure (a ninth of the
     * measured height).
     */
    private float mSingleWidth;
    private float mSingleHeight;
    /**
     * Surname cell size and popup paddings, set in showPopupWindow before the adapter inflates any
     * item.
     */
    private int mItemWidth;
    private int mItemHeight;
    private int mPopupYOffset;
    private int mPopupViewPendingVertical;
    private int mPopupViewPendingHorizontal;
    private int mPopupViewMaxHeight;
    private String mToastSurnameNotFound;
    /**
     * mState captured at ACTION_DOWN, so release can tell whether the whole gesture stayed on the
     * expanded grid.
     */
    private int mStateActionDown;
    private int mHasChooseColor;
    private int mNoChooseColor;
    /**
     * True once the long-press runnable got past its index check; it routes later MOVE and UP
     * events to the surname popup.
     */
    private boolean mHasPerformedLongPress;
    private QBListener mQBListener;
    private QBTouchListener mQBTouchListener;
    private SurnameListener mSurnameListener;
    private boolean mPoundVisibility = true;
    private int mPoundPosition = POUND_POSITION_BOTTOM;
    /**
     * Window Y minus screen Y of this view; added to every popup Y passed to showAtLocation.
     */
    private int mThumbModeYDiff = 0;

    // 特殊字母及其三态图标数据
    /* int数组：存储特殊字母的字符值 */
    private int mSpecialSymbol[];
    /* Bitmap二维数组：存储每个特殊字符所对应的三态图片 , 数组长度等于特殊字符的个数 */
    private Bitmap mSpecialIcons[][];
    /* 特殊字母的个数，为负说明尚未初始化 */
    private int mSpecialPosition = -1;
    public static final int VISIBILITY_LIMIT = 30;

    private NinePatch mBgDownNinePatch;

    // 移动字母背景的九宫图
    private NinePatchDrawable mBg = null;
    private Context mContext;

    /**
     * Source of the strip letters (A to Z; "#" is added separately) and of the grid labels, where
     * grid cell n shows entry n - 1.
     */
    private String[] mTableLetters = new String[]{
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    private static final int CHANGE_COUNT = 18;
    private static final String POUND = "#";
    /**
     * Entries on the strip in drawing order: special symbols, then "#" when placed on top, then A
     * to Z, then "#" when placed at the bottom.
     */
    private ArrayList<String> mLetters = new ArrayList<String>();

    // 当前字母索引
    private int mChoose = -1;
    private Paint mPaint = new Paint();
    boolean mShowBg = false;

    /**
     * mState values, only ever compared: a drag goes START to MOVE to END and back. Only
     * moveQuickBar and onShowLetterGridAnimationEnd set END.
     */
    private static final int STATE_START = 3;
    private static final int STATE_MOVE = 1;
    private static final int STATE_END = 4;

    // 默认QuickBar在右方
    private int mState = STATE_START;

    /**
     * Distance from the touch to the view's left edge when a drag starts expanded (0 when
     * collapsed), so the view does not jump under the finger.
     */
    private float mMissX = 0;
    /**
     * The two latest raw X values; on release, a non-positive mNowX - mLastX means the finger was
     * last moving left or standing still.
     */
    private float mLastX = 0;
    private float mNowX = 0;
    private int mMeasuredHeight = 0;

    /**
     * Last touch in view coordinates, read by drawTouchBg to find the pressed grid cell.
     */
    private float mDrawTouchX;
    private float mDrawTouchY;

    private long mDuration = 200;
    private boolean mIsPerformingHideAnim = false;
    private boolean mIsPerformingShowAnim = false;
    /**
     * Added to the strip width when centring a dot horizontally.
     */
    private int mBgLeftInvisiblePadding = 10;

    /**
     * Set once the finger leaves the grid cell it went down on; this cancels the tap in
     * letterChanged and any pending long press.
     */
    private boolean mIsStateChanged = true;
    /**
     * Whether drawTouchBg paints the pressed cell; set on ACTION_DOWN, cleared when the finger
     * leaves the cell, on release or on hide.
     */
    private boolean mIsDrawDownBg = false;
    /**
     * getIndex results at ACTION_DOWN and at the latest ACTION_MOVE.
     */
    private int mStartIndex = -1;
    private int mMoveIndex = -1;
    /**
     * When false, dispatchTouchEvent consumes events without acting and hideLetterGrid returns at
     * once.
     */
    private boolean mIsVisible = true;

    private boolean mIsInterception = false;//防止hide动画期间继续动画

    /**
     * getSingleLetterHeight sets this to false on every onDraw, so the height helpers called after
     * it in onDraw read false.
     */
    private boolean mIsFixedHeight = true;

    // 是否已经消除SurnamePopupWindow
    private boolean mHasDismissedSurnamePopupWindow = false;
    // 是否开启长按状态
    private boolean mLongPressEnabled = false;

    // 保存上一次触发Move事件的Position
    private int mPrePosition = -1;

    /**
     * Eight or more surnames fill eight columns; more than eight rows caps the popup height at
     * mPopupViewMaxHeight.
     */
    private static final int SURNAME_NUM_COLUMNS_THRESHOLD = 8;
    private static final int SURNAME_NUM_ROWS_THRESHOLD = 8;

    public RQuickBar(Context context) {
        super(context);
        init(context);
    }

    public RQuickBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RQuickBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The collapsed and expanded X positions are derived from the screen width and view widths,
     * and the view starts collapsed. initLetters and loadResource run last, after every size they
     * use is set.
     */
    private void init(Context context) {
        mContext = context;
        Point size = new Point();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        mScreenWidth = size.x;
        Resources resources = getResources();
        mWidth = resources.getDimensionPixelSize(R.dimen.quickbartable_width);
        mQuickBarWidth = resources.getDimensionPixelSize(R.dimen.quickbar_width);
        mLetterMinHeight = dipToPx(12);
        mStartX = mScreenWidth - mQuickBarWidth;
        mEndX = mScreenWidth - mWidth;
        mQuickBarFontSize = resources.getDimensionPixelSize(R.dimen.quickbar_font_size);
        mQuickBarFontX = resources.getDimensionPixelSize(R.dimen.quickbar_font_x);
        // The subtraction and division are in int before widening to float, so 301 / 3 gives 100.0
        // and the remainder pixel is dropped.
        mSingleWidth = (mWidth - mQuickBarWidth) / COLUMN_COUNT;
        mFontY = resources.getDimensionPixelSize(R.dimen.quickbar_font_y);
        mQuickBarX = resources.getDimensionPixelSize(R.dimen.quickbar_x);
        mHighlight = BitmapFactory.decodeResource(resources, R.drawable.quickbar_highlight);
        mHighlightX = resources.getDimensionPixelSize(R.dimen.quickbar_highlight_x);
        mHighlightY = resources.getDimensionPixelSize(R.dimen.quickbar_highlight_y);
        mIconX = resources.getDimensionPixelSize(R.dimen.quickbar_iconme_x);
        mIconY = resources.getDimensionPixelSize(R.dimen.quickbar_iconme_y);
        mIconDot = BitmapFactory.decodeResource(resources, R.drawable.quickbar_dot);
        mIconDotYOffset = dipToPx(0.67);
        mHasChooseColor = Color.parseColor("#828591");
        mNoChooseColor = Color.parseColor("#4c040d1e");
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextSize(mQuickBarFontSize);
        mPaint.setAntiAlias(true);
        setX(mStartX);
        initLetters();
        loadResource();
    }

    // 设置特殊字母及其三态图标，iconsBitmaps[x]必须包含三张图片
    public void initSpecialIcons(int[] symbols, Bitmap[][] iconsBitmaps) {
        // Null or empty input returns without changing anything, keeping any symbols set earlier.
        if (symbols == null || iconsBitmaps == null || symbols.length == 0 || iconsBitmaps.length == 0) {
            return;
        }
        if (symbols.length != iconsBitmaps.length) {
            throw new IllegalArgumentException("The symbols.length must equals iconsBitmap.length !");
        }
        // Only the first row's length is checked. Each row is indexed by ICON_STATUS_NORMAL,
        // ICON_STATUS_HOLDER and ICON_STATUS_TOUCHED.
        if (iconsBitmaps[0].length != 3) {
            throw new IllegalArgumentException("Paramer iconsBitmaps[x][y], y must is 3 !!!");
        }
        mSpecialSymbol = symbols;
        mSpecialIcons = iconsBitmaps;
        initLetters();
    }

    // 根据特殊字母和"#"的设置重建字母列表
    public void initLetters() {
        int specialIconsCount = mSpecialSymbol == null ? 0 : mSpecialSymbol.length;
        // mSpecialPosition holds the symbol count of the last build (-1 before the first one). A
        // call with the same count returns without touching mLetters, so pound settings changed in
        // between wait for a build with a different count.
        if (specialIconsCount < 0 || mSpecialPosition == specialIconsCount) {
            return;
        }
        mSpecialPosition = specialIconsCount;
        mLetters.clear();
        // Copies A to Z and stops before the table's trailing "#", which is placed below according
        // to the pound settings.
        for (int i = 0; i < mTableLetters.length - 1; i++) {
            mLetters.add(mTableLetters[i]);
        }
        // Inserting symbol i at position i keeps the symbols in their given order ahead of the
        // letters.
        for (int i = 0; i < specialIconsCount; i++) {
            mLetters.add(i, String.valueOf(mSpecialSymbol[i]));
        }
        // With two symbols, TOP gives [s0, s1, #, A..Z] and any other position gives [s0, s1,
        // A..Z, #], 29 entries either way.
        if (mPoundVisibility) {
            if (mPoundPosition == POUND_POSITION_TOP) {
                mLetters.add(specialIconsCount, POUND);
            } else {
                mLetters.add(POUND);
            }
        }
        printLog("mLetters: " + mLetters.toString());
        invalidate();
    }

    /**
     * Stores the flag only, with no rebuild or redraw; initLetters reads it the next time it
     * rebuilds.
     */
    public void setPoundVisibility(boolean visible) {
        mPoundVisibility = visible;
    }

    public void setPoundPosition(int position) {
        mPoundPosition = position;
    }

    // QuickBar正在显示或已经显示，但是还没有完成显示动画
    public boolean isLetterGridShow() {
        return mIsPerformingShowAnim || isLetterGridShown();
    }

    // QuickBar已经显示，且已完成显示动画
    public boolean isLetterGridShown() {
        return mState == STATE_END;
    }

    // QuickBar正在隐藏或已经隐藏，但是还没有完成隐藏动画
    public boolean isLetterGridHide() {
        return mIsPerformingHideAnim || isLetterGridHidden();
    }

    // QuickBar已经隐藏，且已完成隐藏动画
    public boolean isLetterGridHidden() {
        return mState == STATE_START;
    }

    public boolean isPerformingAnim() {
        return mIsPerformingShowAnim || mIsPerformingHideAnim;
    }

    public void hideLetterGrid() {
        hideLetterGrid(true);
    }

    public void setHeightFixed(boolean heightFixed) {
        mIsFixedHeight =  heightFixed;
    }

    // 隐藏QuickBar
    public void hideLetterGrid(boolean withAnim) {
        // Does nothing when the view is marked invisible, or when the grid is already hiding or
        // fully collapsed.
        if (mIsVisible == false) return;
        if (!isLetterGridHide()) {
            if (withAnim) {
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            } else {
                // Without animation, the end-of-hide reset is applied at once.
                onHideLetterGridAnimationEnd(VISIBILITY_FLAG_NON_CHANGE);
            }
        }
    }

    // 重置当前QuickBar特性
    public void resetBackground() {
        // Snaps to collapsed with no animation and no listener calls; unlike
        // onHideLetterGridAnimationEnd, it keeps mIsDrawDownBg and mIsStateChanged.
        setX(mStartX);
        mShowBg = false;
        mChoose = -1;
        mState = STATE_START;
        invalidate();
    }

    // 显示QuickBar背景的动画
    private void showLetterGridWithAnim() {
        // Animates the "x" property from wherever a drag left it to mEndX over mDuration (200 ms).
        // During the run, isLetterGridShow reports true while isLetterGridShown still reports
        // false.
        AnimatorSet endAS = new AnimatorSet();
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x"
                , getX(), mEndX);
        Animator translateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhX);
        endAS.play(translateAnimator);
        endAS.setDuration(mDuration);
        endAS.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsPerformingShowAnim = true;
                mShowBg = true;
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
        endAS.start();
    }

    /**
     * Sets X to exactly mEndX so the grid math lines up, then enters STATE_END.
     */
    private void onShowLetterGridAnimationEnd() {
        setX(mEndX);
        mShowBg = true;
        mState = STATE_END;
        invalidate();

    }

    private void hideLetterGridWithAnim(final int visibleFlag) {
        // Popups and any pending long press are cleared before the slide, so none outlives the
        // grid it was attached to.
        dismissPopupWindow();
        removeLongPressCallback();
        // While set, ACTION_MOVE events are swallowed. The next non-move event that reaches the
        // handler clears it.
        mIsInterception = true;
        AnimatorSet startAS = new AnimatorSet();
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x"
                , getX(), mStartX);
        Animator translateAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhX);
        startAS.play(translateAnimator);
        startAS.setDuration(mDuration);
        startAS.addListener(new Animator.AnimatorListener() {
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
                onHideLetterGridAnimationEnd(visibleFlag);

            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        startAS.start();
    }

    /**
     * Puts every gesture and drawing flag back to the collapsed state. The visibility flag then
     * goes to View's own setVisibility, and NON_CHANGE leaves visibility as it is.
     */
    private void onHideLetterGridAnimationEnd(final int visibleFlag) {
        mIsStateChanged = false;
        mIsDrawDownBg = false;
        mShowBg = false;
        mChoose = -1;
        mState = STATE_START;
        setX(mStartX);
        switch (visibleFlag) {
            case VISIBILITY_FLAG_VISIBLE:
                super.setVisibility(View.VISIBLE);
                break;
            case VISIBILITY_FLAG_GONE:
                super.setVisibility(View.GONE);
                break;
            case VISIBILITY_FLAG_NON_CHANGE:
            default:
                break;
        }
        invalidate();
    }

    // 根据参数移动QuickBar
    // 首先更新当前X坐标，当新的X坐标已经超过初始坐标(mStartX)时候，设置状态为初始态(STATE_START)，
    // 已经小约最终坐标（mEndX)，设置状态为终止态(STATE_END)。默认的情况下，QuickBar移动状态
    private void moveQuickBar(float nowX, float missX) {
        // Clamps the drag to [mEndX, mStartX] and picks the state. With a start of 1000, an end of
        // 700, nowX 1050 and missX 200: 850 is inside the range, so X becomes 850 and the state is
        // MOVE.
        nowX = nowX - missX;
        if (nowX >= mStartX) {
            setX(mStartX);
            mState = STATE_START;
        } else if (nowX <= mEndX) {
            setX(mEndX);
            mState = STATE_END;
        } else if (nowX > mEndX) {
            setX(nowX);
            mState = STATE_MOVE;
        }
    }

    // 处理在展开的字母表上点击字母的情况
    private void letterChanged(int stateDown, int state, float endX, int index, boolean isStateChanged) {
        // A finger that left its down cell cancels the tap; only the pressed-cell highlight is
        // removed.
        if (isStateChanged) {
            mIsDrawDownBg = false;
            invalidate();
            return;
        }
        // A release over the strip itself (left of the grid) triggers no grid action.
        if (endX < mQuickBarWidth) {
            return;
        }
        // Acts only when the gesture both began and ended on the fully expanded grid, which makes
        // it a tap.
        if (stateDown == STATE_END && state == STATE_END) {
            if (index == BACK_INDEX) {
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            } else if (mQBListener != null && index >= 0 && index < mTableLetters.length) {
                // Grid index n names mTableLetters[n - 1], so index 8 gives "H". The choice is
                // stored (index minus the special count) only if the listener returns true, and
                // the grid collapses either way.
                if (mQBListener.onLetterChanged(mTableLetters[index - 1], LETTER_CHANGED_CLICK)) {
                    mChoose = index - mSpecialPosition;
                    invalidate();
                }
                hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
            }
        } else {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is kept separately from getMeasuredHeight because the grid row height and the
        // background bounds are derived from it.
        mMeasuredHeight = measureHeight(heightMeasureSpec);
        measureSingleHeight();
    }

    /**
     * AT_MOST and EXACTLY both give the spec size; UNSPECIFIED gives 0.
     */
    private int measureHeight(int measureSpec){
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int height = getHeight();
        // The background is drawn while shown or whenever the view is off its collapsed X
        // (mid-drag). Its bounds are reset only when the measured height changed.
        if ((mShowBg || getX() != mStartX) && mBg != null) {
            if (mMeasuredHeight != mBg.copyBounds().height()) {
                Rect npdBounds = new Rect(0, 0, mWidth, mMeasuredHeight);
                mBg.setBounds(npdBounds);
            }
            mBg.draw(canvas);
        }

        // 得到单个字母的高度
        int singleHeight = getSingleLetterHeight(height);
        // 准备需要显示的字母数组
        ArrayList<Integer> visibleLetters = calculateVisibleLettersIndex();
        // 判断是否需要显示点，得到点开始显示时的辅助高度
        int dotAlignmentHeight = calculateDotAlignmentHeight(visibleLetters);

        boolean showDots;
        // Dots replace skipped letters only when some entries are hidden and there is a positive
        // gap left for them.
        if (dotAlignmentHeight > 0 && visibleLetters.size() < mLetters.size()) {
            showDots = true;
        } else {
            showDots = false;
        }

        // 遍历所有的基础字母元素
        int i = 0;
        for (int index : visibleLetters) {
            // 计算文字起始位置
            float xPos = mQuickBarFontX - mPaint.measureText(mLetters.get(index)) / 2;
            // Slot i's centre, where slots count both letters and dots. With singleHeight 12, a
            // gap of 1 and i = 2, this gives 24 + 6 + 2 = 32.
            float yPos = singleHeight * i + singleHeight / 2 + dotAlignmentHeight * i;
            // The white text and highlight bitmap mark the chosen entry only while collapsed; the
            // rest are tinted by whether anything is chosen.
            if (index == mChoose && mState == STATE_START) {
                mPaint.setColor(Color.WHITE);
                mPaint.setFakeBoldText(true);
                // 画高亮的图
                canvas.drawBitmap(mHighlight, mHighlightX, yPos - mHighlightY, null);
            } else {
                mPaint.setColor(mChoose == -1 ? mNoChooseColor : mHasChooseColor);
                mPaint.setFakeBoldText(false);
            }
            // The slot counter i, not the list index, is compared with the special count. Below
            // it, the icon for position i is drawn instead of text.
            if (i < mSpecialPosition) {
                drawSpecialLetters(i, canvas, xPos, yPos);
            } else {
                canvas.drawText(mLetters.get(index), xPos, yPos + mFontY, mPaint);
            }
            // A dot slot follows each drawn entry except list entry size - 2, which sits next to a
            // trailing "#". The extra i++ makes the dot take a full slot.
            if (showDots && index != (mLetters.size() - 2)) {
                i++;
                yPos = singleHeight * i + singleHeight / 2 + dotAlignmentHeight * i;
                // The dot is centred across the strip width plus the invisible background padding,
                // in integer arithmetic.
                float left = (mQuickBarWidth + mBgLeftInvisiblePadding - mIconDot.getWidth()) / 2;
                float top = yPos - mIconDotYOffset;
                canvas.drawBitmap(mIconDot, left, top, null);
            }
            i++;
        }

        // The pressed cell is painted only while the background shows and the finger is still on
        // the cell it went down on.
        if (mShowBg && mIsDrawDownBg) {
            drawTouchBg(canvas);
        }
        canvas.restore();
    }

    /**
     * Splits the height evenly across mLetters and, since mIsFixedHeight is cleared here, raises
     * the result to mLetterMinHeight. For example, 290 / 27 = 10 is raised to 12 when the minimum
     * is 12.
     */
    private int getSingleLetterHeight(int height) {
        int singleHeight = height / mLetters.size();
        mIsFixedHeight = false;
        if (!mIsFixedHeight) {
            singleHeight = Math.max(singleHeight, mLetterMinHeight);
        }
        return singleHeight;
    }

    /**
     * Returns the mLetters indices to draw: every entry when rows fit, otherwise the first, every
     * hide-th one, and the last.
     */
    private ArrayList<Integer> calculateVisibleLettersIndex() {
        ArrayList<Integer> visibleLetters = new ArrayList<Integer>();

        // 多少个字母算一组，最小是2（保证#是单独的一个）
        int hide = 1;
        // 在需要隐藏字母的情况下，hide需要大于1，这样才能看出隐藏的效果
        // 在不需要隐藏字母的情况下，hide是多少都可以，因为不会有隐藏的字母的存在
        if (!mIsFixedHeight && (mMeasuredHeight / mLetters.size()) < mLetterMinHeight) {
            // The step is twice the groups needed. With a height of 200, a minimum of 12 and 27
            // entries: 200 / 27 = 7 < 12, 200 / 12 - 1 = 15, ceil(27 / 15) = 2, so hide = 4.
            hide = Math.max(2,
                    (int) Math.ceil(mLetters.size() / (float) (mMeasuredHeight / mLetterMinHeight - 1)) * 2);

        }
        // 字母一直是需要显示的，所以下标为0的字母是一个特殊显示的元素
        visibleLetters.add(0);
        // Middle entries are added only when the step is under half the list. With hide 4 and 27
        // entries, the result is 0, 4, 8, 12, 16, 20, 24, 26.
        if (hide < mLetters.size() / 2) {
            // 这里要在-1和-2的地方停住，因为-1是#，必须要加的。-2如果被添加，那么最后是"# Z Z"而不是"... #"
            for (int index = hide; index < mLetters.size() - 1; index += hide) {
                visibleLetters.add(index);
            }
        }
        // 保证#必须要显示
        if (hide < mLetters.size()) {
            visibleLetters.add(mLetters.size() - 1);
        }

        return visibleLetters;
    }

    /**
     * Computes the extra pixels added to each slot so letters and dots fill the height. It returns
     * 0 when nothing is skipped or the height is fixed.
     */
    private int calculateDotAlignmentHeight(ArrayList<Integer> visibleLetters) {
        int itemsCount = 0; //每两个字母之间对齐的item数量，最小为字母或者点的数量
        int height = 0;

        if (mIsFixedHeight || visibleLetters == null || visibleLetters.size() == 0
                || visibleLetters.size() == mLetters.size()) {
            // 1. 所有的字母如果都显示了，那么不需要显示点
            return height;
        }

        // 每个字母一个，每个点之前一个
        itemsCount = visibleLetters.size() * 2 - 1;
        // 倒数第二个字母紧挨着最后一个，不需要显示点
        if (visibleLetters.size() >= 2 && visibleLetters.get(visibleLetters.size() - 2) == mLetters.size() - 2) {
            itemsCount -= 1;
        }

        // Continuing the example: 8 visible entries give 15 slots, and entry 24 is not 25, so
        // there are still 15. The result is (200 - 12 * 15) / 15 = 1 pixel per slot, and negative
        // results become 0.
        height = (mMeasuredHeight - mLetterMinHeight * itemsCount) / itemsCount;
        if (height <= 0) {
            height = 0;
        }
        return height;
    }

    /**
     * Picks the third image when this position is chosen while collapsed, the second when any
     * other entry is chosen, and the first when nothing is chosen.
     */
    private void drawSpecialLetters(int position, Canvas canvas, float xPos, float yPos) {
        if (mSpecialSymbol != null && position < mSpecialSymbol.length && mSpecialIcons != null) {
            float drawX = xPos - mIconX;
            float drawY = yPos - mIconY;
            if (mChoose == position && mState == STATE_START) {
                canvas.drawBitmap(mSpecialIcons[position][2], drawX, drawY, null);
            } else if (mChoose != -1) {
                canvas.drawBitmap(mSpecialIcons[position][1], drawX, drawY, null);
            } else {
                canvas.drawBitmap(mSpecialIcons[position][0], drawX, drawY, null);
            }
        }
    }

    // 绘制选中状态下的灰度区
    private void drawTouchBg(Canvas canvas) {
        // A touch over the strip has no cell to highlight.
        if (mDrawTouchX <= mQuickBarWidth) {
            return;
        }
        int x = (int) ((mDrawTouchX - mQuickBarWidth) / mSingleWidth);
        int y = (int) (mDrawTouchY / mSingleHeight);
        // A touch on the far right edge computes column 3; it is pulled back to the last column.
        if (x == 3) {
            x--;
        }
        float b;
        // The last grid row stretches down to the measured height, and row 9 (the very bottom
        // edge) is pulled back to row 8.
        if (y >= 8) {
            if (y == 9) {
                y--;
            }
            b = mMeasuredHeight;
        } else {
            b = (y + 1) * mSingleHeight;
        }
        float l = mQuickBarWidth + x * mSingleWidth;
        float t = y * mSingleHeight;
        float r = mQuickBarWidth + (x + 1) * mSingleWidth;
        RectF rectf = new RectF(l, t, r, b);

        mBgDownNinePatch.draw(canvas, rectf);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The base dispatch runs first, and the result is always true, so this view keeps
        // receiving the whole gesture.
        super.dispatchTouchEvent(event);
        int action = event.getAction();
        // Events are consumed without action while invisible, during the hide animation, or for
        // moves after a hide started.
        if (!mIsVisible || (mIsInterception && action == MotionEvent.ACTION_MOVE) || mIsPerformingHideAnim) return true;

        mIsInterception = false;
        final float y = event.getY();
        final float rawX = event.getRawX();
        mDrawTouchX = event.getX();
        mDrawTouchY = y;
        final int oldChoose = mChoose;
        // Strip entry under the finger. With a height of 540, 27 entries and y = 130: 130 / 540 *
        // 27 = 6.5, which gives entry 6.
        final int c = (int) (y / getHeight() * mLetters.size());//此处用到高度
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mQBTouchListener != null) {
                    mQBTouchListener.onQBTouchDown();
                }
                mHasPerformedLongPress = false;
                mLastX = rawX;
                mNowX = rawX;
                // The down cell, state and X are recorded for comparison on later moves and on
                // release.
                mStartIndex = getIndex(mDrawTouchX, mDrawTouchY);
                mIsStateChanged = false;
                mIsDrawDownBg = true;
                mStateActionDown = mState;

                mShowBg = true;
                // When expanded, the offset to the left edge is kept. With rawX 750 and mEndX 700,
                // mMissX is 50, so a later rawX of 900 places the view at 850.
                if (mState == STATE_END) {
                    mMissX = rawX - mEndX;
                }
                // When collapsed, the touched entry is highlighted at once, but only if a listener
                // exists and c is in range; the callback waits for move or release.
                if (mState == STATE_START) {
                    mMissX = 0;
                    if (oldChoose != c) {
                        if (mQBListener != null && c >= 0 && c < mLetters.size()) {
                            mChoose = c;
                        }
                    }
                }
                invalidate();
                // 如果SurnamePopupWindow正在显示，那么立即消除它
                if (mState == STATE_END) {
                    // A down on the expanded grid closes an open surname popup and marks the
                    // gesture so its release does nothing else. It then queues a new long press.
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                        mHasDismissedSurnamePopupWindow = true;
                    }
                    postLongPress(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mQBTouchListener != null) {
                    mQBTouchListener.onQBTouchUp();
                }
                removeLongPressCallback();
                // After a long press, lifting the finger clicks the surname under it; onItemClick
                // reports it and collapses the grid.
                if (mHasPerformedLongPress) {
                    // The SurnamePopupWindow has been shown, so need to dispatch a click action to the selected View.
                    if (mPrePosition >= 0 && mPopupGridView != null) {
                        View child = mPopupGridView.getChildAt(mPrePosition);
                        if (child != null) {
                            child.setPressed(false);
                            // perform a click to the View to dismiss the SurnamePopupWindow.
                            mPopupGridView.performItemClick(child, mPrePosition, -1);
                        }
                    }
                    mPrePosition = -1;
                    mIsDrawDownBg = false;
                    invalidate();
                    break;
                } else if (mHasDismissedSurnamePopupWindow) {
                    // If this gesture only closed a surname popup and the grid is still expanded,
                    // the release is consumed.
                    mHasDismissedSurnamePopupWindow = false;
                    if (mState == STATE_END) {
                        mIsDrawDownBg = false;
                        invalidate();
                        break;
                    }
                }
                // A release on the collapsed strip reports the entry under the finger as a slide
                // choice, and keeps it only if the listener accepts it.
                if (mState == STATE_START) {
                    if (mQBListener != null) {
                        if (c >= 0 && c < mLetters.size()) {
                            if (mQBListener.onLetterChanged(mLetters.get(c), LETTER_CHANGED_SLIDE)) {
                                mChoose = c;
                            }
                        }
                    }
                }
                // Decides whether the release is a tap on an expanded cell, passing the down-time
                // state and cell.
                letterChanged(mStateActionDown, mState, event.getX(), mStartIndex, mIsStateChanged);
                mMissX = 0;
                // A release at the collapsed X clears the selection. A release mid-drag finishes
                // the motion with an animation.
                if (getX() == mStartX) {
                    resetBackground();
                } else if (mState == STATE_MOVE) {
                    mIsDrawDownBg = false;
                    invalidate();
                    // Expands if the last motion was leftward or still and the view sits left of
                    // mScreenWidth - mQuickBarX. With a 1080 px screen and a threshold of 60, X
                    // 900 expands; otherwise the grid collapses.
                    if (((mNowX - mLastX) <= 0) && (getX() < (mScreenWidth - mQuickBarX))) {
                        showLetterGridWithAnim();
                    } else {
                        hideLetterGridWithAnim(VISIBILITY_FLAG_NON_CHANGE);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mQBTouchListener != null) {
                    mQBTouchListener.onQBTouchMove();
                }
                // Once the surname popup is up, moves only track the finger inside it.
                if (mHasPerformedLongPress) {
                    onMoveInLongPressState(event);
                    break;
                }
                // 当QuickBar没有完全展开时，需要移除发出的Long Press Runnable以防弹出
                if (getX() != mEndX) {
                    // Until fully expanded, a queued long press is cancelled so the popup cannot
                    // open mid-drag.
                    removeLongPressCallback();
                }

                mShowBg = true;
                mLastX = mNowX;
                mNowX = rawX;
                mMoveIndex = getIndex(mDrawTouchX, mDrawTouchY);
                // The first move onto a different cell ends the tap and the long press for this
                // gesture.
                if (!mIsStateChanged && (mMoveIndex != mStartIndex)) {
                    mIsStateChanged = true;
                    mIsDrawDownBg = false;
                    removeLongPressCallback();
                }

                // Collapsed: the drag starts only once the finger is left of mStartX, and the
                // listener is told the grid is opening.
                if (mState == STATE_START) {
                    if (rawX < mStartX) {
                        mState = STATE_MOVE;
                        moveQuickBar(rawX, mMissX);
                        if (mQBListener != null) {
                            mQBListener.onLetterGridShow();
                        }
                    }
                } else if (mState == STATE_END) {
                    // Expanded: collapsing by drag starts only after a move of more than 5 px to
                    // the right from a point already right of mEndX.
                    if ((mNowX - mLastX) > 5 && mLastX > mEndX) {
                        mState = STATE_MOVE;
                        moveQuickBar(rawX, mMissX);
                    }
                } else if (mState == STATE_MOVE) {
                    moveQuickBar(rawX, mMissX);
                }
                // 字母发生变化的前提是：1.QuickBar未展开或仍靠近右边缘 2.字母发生变化
                if ((mState != STATE_END && mState != STATE_MOVE) ||
                        (getX() > mScreenWidth - 100)) {
                    // Strip selection continues while collapsed or while the view is within 100 px
                    // of the screen's right edge.
                    if (oldChoose != c) {
                        if (mQBListener != null) {
                            if (c >= 0 && c < mLetters.size()) {
                                if (mQBListener.onLetterChanged(mLetters.get(c), LETTER_CHANGED_SLIDE)) {
                                    mChoose = c;
                                }
                            }
                        }
                    }
                }
                invalidate();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Numbers grid cells from 1, row by row, and returns -1 over the strip. With a strip of 80, a
     * cell width of 100 and height of 60, a touch at (230, 130) gives (int)(1.5 + 1) + 2 * 3 = 8;
     * row 8, column 2 gives 27, the back cell.
     */
    private int getIndex(float x, float y) {
        int index;
        if (x < mQuickBarWidth) {
            index = -1;
        } else {
            float entryWidth = x - mQuickBarWidth;
            index = (int) (entryWidth / mSingleWidth + 1)
                    + (int) (y / mSingleHeight) * 3;
        }
        return index;
    }

    private void loadResource() {
        // Loads the backgrounds once. mMeasuredHeight is 0 before the first measure, and onDraw
        // resizes the bounds once a height exists.
        if (mBg == null) {
            mBg = (NinePatchDrawable) getResources().getDrawable(R.drawable.quickbar_bg);
            Bitmap bgDown = BitmapFactory.decodeResource(getResources()
                    , R.drawable.quickbar_bg_down);
            // The pressed-cell image is built as a NinePatch from its own chunk so drawTouchBg can
            // stretch it to any cell rectangle.
            mBgDownNinePatch = new NinePatch(bgDown, bgDown.getNinePatchChunk(), null);
            final Rect npdBounds = new Rect(0, 0, mWidth, mMeasuredHeight);
            mBg.setBounds(npdBounds);
        }
    }

    public void setQBListener(QBListener listener) {
        mQBListener = listener;
    }

    public void setQBTouchListener(QBTouchListener listener) {
        mQBTouchListener = listener;
    }

    /**
     * QuickBar选中字母改变的事件监听
     */
    public interface QBListener {
        /**
         * 选择了{@code letter}字母触发的事件
         *
         * @param letter
         * @param changedType just like RQuickBar.LETTER_CHANGED_XXX
         * @return Don't return true if your intent is to ignore this letter.
         */
        boolean onLetterChanged(String letter, int changedType);

        /**
         * 当QuickBar展开时触发
         */
        void onLetterGridShow();
    }

    /**
     * Touch-phase callbacks fired at the start of each DOWN, MOVE and UP/CANCEL branch, before any
     * state changes.
     */
    public interface QBTouchListener {

        /**
         * QuickBar的滑块Touch Down的事件
         */
        void onQBTouchDown();

        /**
         * QuickBar的滑块Touch Move的事件
         */
        void onQBTouchMove();

        /**
         * QuickBar的滑块Touch Up的事件
         */
        void onQBTouchUp();
    }

    /**
     * QuickBar的setVisibility参数定义
     */
    private static final int VISIBILITY_FLAG_NON_CHANGE = 0;
    private static final int VISIBILITY_FLAG_VISIBLE = 1;
    private static final int VISIBILITY_FLAG_GONE = 2;

    /**
     * Popup arrow width; showPopupWindow passes the same literal to dipToPx when centring the
     * arrow.
     */
    private static final float POPUP_WINDOW_ARROW_WIDTH_DIP = 17.33f;
    /**
     * How far the magnified surname bubble is lifted above its cell.
     */
    private static final float SECOND_POPUP_HEIGHT_OFFSET_DIP = 6.78f;

    private static final float SINGLE_ITEM_HEIGHT_DIP = 25f;

    private static final boolean SURNAME_DEBUG = false;

    /**
     * Surname数据监听器
     */
    public interface SurnameListener {
        /**
         * 当QuickBar的指定字母按下的时候，获取其对应的数据集合
         */
        List<String> getMatchedSurnames(String letter);

        /**
         * Callback when user clicks the surname in the matched popupWindow
         *
         * @param surname the surname that is clicked just now
         */
        void onSurnameClicked(String surname);
    }

    /**
     * Feeds the surname popup grid; each item is a TextView sized to mItemWidth by mItemHeight.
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
            // A null list gives an empty grid.
            return surnames == null ? 0 : surnames.size();
        }

        @Override
        public Object getItem(int position) {
            return surnames == null ? null : surnames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; click handling uses the position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflated views get their fixed size once; recycled views keep it.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.surname_popup_item, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        mItemWidth, mItemHeight));
            }
            // Backgrounds follow the eight-column layout. A lone item gets
            // surname_popup_item_special. Column 0 gets _right, and column 7 or the last item gets
            // _left. With 19 items, positions 0, 8 and 16 get _right, and 7, 15 and 18 get _left.
            if (position % 8 == 0 && position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_special);
            } else if (position % 8 == 0) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_right);
            } else if (position % 8 == 7 || position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_left);
            } else {
                convertView.setBackgroundResource(R.drawable.surname_popup_item_middle);
            }

            // The inflated item layout's root must be a TextView for this cast.
            TextView content = (TextView) convertView;
            content.setText(String.valueOf(surnames.get(position)));
            return convertView;
        }
    }

    /**
     * @param listener Set a SurnameListener
     */
    public void setSurnameListener(SurnameListener listener) {
        this.mSurnameListener = listener;
    }

    /**
     * Enable the LongPress feature of QuickBar. You can call this method to enable or disable LongPress
     *
     * @param enabled If true, the LongPress feature will be enabled
     */
    public void setLongPressEnabled(boolean enabled) {
        mLongPressEnabled = enabled;
    }

    /**
     * Queues the popup after the system long-press timeout, only when enabled, keeping the down
     * event for its coordinates.
     */
    private void postLongPress(MotionEvent ev) {
        if (mLongPressEnabled) {
            mLongPressMotionEvent = ev;
            postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
        }
    }

    /**
     * Cancels a queued popup and drops the stored event; it is safe to call when nothing is
     * queued.
     */
    private void removeLongPressCallback() {
        removeCallbacks(mLongPressRunnable);
        mLongPressMotionEvent = null;
    }

    private Runnable mLongPressRunnable = new Runnable() {

        @Override
        public void run() {
            // The surname popup opens only when the default locale's language is "zh".
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                showPopupWindow();
            }
        }
    };

    /**
     * Builds and shows the surname popup for the letter cell under the stored down event. It sizes
     * the grid from the surname count and anchors it at that cell's centre. The popup goes below
     * or above depending on whether it would cover the letter.
     */
    private void showPopupWindow() {
        float x = mLongPressMotionEvent.getX();
        float y = mLongPressMotionEvent.getY();
        // Converts the 1-based cell to a letter index; the back cell and touches over the strip
        // stop here.
        int index = getIndex(x, y) - 1;
        // 当且仅当选中了QuickBar的任一字母，触发长按动作
        if (index < 0 || index >= mTableLetters.length - 1) {
            return;
        }
        mHasPerformedLongPress = true;

        mItemWidth = dipToPx(40);
        mItemHeight = dipToPx(33);
        mPopupYOffset = dipToPx(7);
        mPopupViewMaxHeight = dipToPx(283);
        mPopupViewPendingVertical = dipToPx(16);
        mPopupViewPendingHorizontal = dipToPx(6);

        if (mSurnameListener == null) {
            throw new IllegalArgumentException(
                    "You must implements SurnameListener");
        }
        List<String> surnames = mSurnameListener
                .getMatchedSurnames(mTableLetters[index]);
        // 没有相关的数据集，直接返回
        if (surnames == null || surnames.size() == 0) {
            // Returning here leaves mHasPerformedLongPress true, so the release still takes the
            // long-press path in dispatchTouchEvent.
            return;
        }
        SurnameAdapter surnameAdapter = new SurnameAdapter(mContext, surnames);
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.surname_popup, null);
        mPopupGridView = (SurnameGridView) contentView
                .findViewById(R.id.surname_content);

        // With 19 surnames there are 8 columns and ceil(19 / 8) = 3 rows; with 5 surnames, 5
        // columns and 1 row.
        boolean is8Columns = (surnames.size() >= SURNAME_NUM_COLUMNS_THRESHOLD);
        int numColumns = is8Columns ? 8 : surnames.size();
        int rows = (int) Math.ceil(surnames.size() * 1.0 / numColumns);
        
        mPopupGridView.setNumColumns(numColumns);
        int width = mItemWidth * numColumns
                + mPopupViewPendingHorizontal * 2;
        // Beyond 8 rows the grid height is capped at 283dp, otherwise it is rows * 33dp. With 3
        // rows that gives 99dp, plus 32dp of vertical padding, so 131dp.
        int height = rows > SURNAME_NUM_ROWS_THRESHOLD ? mPopupViewMaxHeight : rows * mItemHeight;
        int realHeight = height + mPopupViewPendingVertical * 2;

        printLog("surname GridView, width = " + width + ", height = "
                + height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, realHeight);
        mPopupGridView.setLayoutParams(layoutParams);
        mPopupGridView.setGravity(Gravity.CENTER);
        mPopupGridView.setAdapter(surnameAdapter);
        mPopupGridView
                .setOnPressChangeListener(new SurnameGridView.OnPressChangeListener() {

                    @Override
                    public void onTouched(int position) {
                        // When the press leaves all items, the bubble is closed 100 ms later on
                        // the main thread.
                        if (position == AdapterView.INVALID_POSITION) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showSecondPopupWindow(null);
                                }
                            }, 100);
                        } else {
                            // getChildAt takes an index among the laid-out children, so the first
                            // visible position is subtracted.
                            View child = mPopupGridView.getChildAt(position - mPopupGridView.getFirstVisiblePosition());
                            if (child != null) {
                                String surname = (String) mPopupGridView.getAdapter().getItem(position);
                                child.setTag(surname);
                                showSecondPopupWindow(child);
                            }
                        }
                    }
                });
        // Reports the tapped surname and collapses the grid; the animated hide also closes both
        // popups.
        mPopupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String surName = (String) parent.getItemAtPosition(position);
                mSurnameListener.onSurnameClicked(surName);
                hideLetterGrid();
            }
        });

        // The window is created once and reused until dismissPopupWindow drops it; only its
        // content changes per long press.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow();
            mPopupWindow.setWindowLayoutMode(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mPopupWindow.setClippingEnabled(true);
        }
        mPopupWindow.setContentView(contentView);
        // 根据PopupWindow偏移原因，我们需要计算X、Y轴上的偏移量
        int[] viewLocationOnScreen = new int[2];
        int[] viewLocationInWindow = new int[2];
        getLocationOnScreen(viewLocationOnScreen);
        getLocationInWindow(viewLocationInWindow);
        // Compensates for a window that is not at the screen origin; every showAtLocation Y adds
        // this.
        mThumbModeYDiff = viewLocationInWindow[1] - viewLocationOnScreen[1];

        // The anchor is the centre of the letter's cell. Index 7 (H) is column 1, row 2, so the
        // anchor is the strip edge plus 1.5 cell widths across and 2.5 cell heights down.
        float quickbarX = viewLocationOnScreen[0];
        float quickbarY = viewLocationOnScreen[1];
        printLog("index = " + index + ", quickBarX = " + quickbarX
                + ", quickBarY = " + quickbarY);
        // 定位PopupWindow锚定点
        int anchorX = (int) (quickbarX + mQuickBarWidth + (index % 3 + 0.5) * mSingleWidth);
        int anchorY = (int) (quickbarY + (index / 3 + 0.5) * mSingleHeight);
        printLog("anchorX = " + anchorX + ", anchorY = " + anchorY);

        // 计算锚点应该在PopupWindow中什么位置显示
        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, giving the popup's natural size for positioning.
        int popMeasureWidth = contentView.getMeasuredWidth();
        int popMeasureHeight = contentView.getMeasuredHeight();
        printLog("popMeasureWidth = " + popMeasureWidth
                + ", popMeasureHeight = " + popMeasureHeight);
        // The popup is centred on the anchor, and the arrow sits over the anchor even when the
        // screen edge is near. With a 340 px popup and the anchor 100 px from the edge, rightSpace
        // is 100 and the arrow starts at 240 minus half its width.
        int rightSpace = Math.min(mScreenWidth - anchorX, popMeasureWidth / 2);
        int locationX = anchorX - popMeasureWidth / 2;
        int arrowTranslationX = popMeasureWidth - rightSpace
                - dipToPx(17.33f) / 2;

        ImageView topMask = contentView.findViewById(R.id.surname_top_mask);
        FrameLayout.LayoutParams topMaskParams = (FrameLayout.LayoutParams) topMask.getLayoutParams();
        topMaskParams.width = mItemWidth * numColumns;
        ImageView bottomMask = contentView.findViewById(R.id.surname_bottom_mask);
        FrameLayout.LayoutParams bottomMaskParams = (FrameLayout.LayoutParams) bottomMask.getLayoutParams();
        bottomMaskParams.width = mItemWidth * numColumns;
        LinearLayout surnameContainer = contentView.findViewById(R.id.surname_container);
        // The eight-column layout gets extra container padding, which shifts the arrow and the
        // masks to match. Narrower popups move one pixel left instead.
        if ( numColumns == 8) {
            int left = dipToPx(14);
            int top = dipToPx(1.5);
            int right = dipToPx(17);
            int bottom = dipToPx(4);
            surnameContainer.setPadding(left, top, right, bottom);
            arrowTranslationX += dipToPx(2);
            topMaskParams.leftMargin = dipToPx(20);
            bottomMaskParams.leftMargin = dipToPx(20);
        } else {
            locationX--;
        }
        topMask.setLayoutParams(topMaskParams);
        bottomMask.setLayoutParams(bottomMaskParams);

        // Show below if mask view is upper items
        boolean showBelow = index < 3 && rows > 1
                || (index >= 3 && index < 6) && rows > 3
                || (index >= 6 && index < 9) && rows > 5
                || (index >= 9 && index < 12) && rows > 7;
        // The popup goes below when its rows would reach past the letter's row otherwise. Letter
        // row r needs more than 2r + 1 surname rows, so index 4 with 4 rows goes below, with 2
        // rows above. Indices from 12 on always go above.
        if (showBelow) {

            ImageView arrow = (ImageView) contentView
                    .findViewById(R.id.surname_popup_top_arrow);
            arrow.setTranslationX(arrowTranslationX);
            arrow.setVisibility(View.VISIBLE);

            mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, locationX,
                    mThumbModeYDiff + anchorY + mPopupYOffset);

        } else {
            ImageView arrow = (ImageView) contentView
                    .findViewById(R.id.surname_popup_bottom_arrow);
            arrow.setTranslationX(arrowTranslationX);
            arrow.setVisibility(View.VISIBLE);

            mPopupWindow.showAtLocation(this, Gravity.NO_GRAVITY, locationX,
                    mThumbModeYDiff + anchorY - popMeasureHeight
                            - mPopupYOffset);
        }
    }

    /**
     * Both popups are dismissed and dropped, so the next long press builds new ones.
     */
    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopupGridView = null;
        }

        if (mSecondPopup != null) {
            mSecondPopup.dismiss();
            mSecondPopup = null;
            mSecondPopupView = null;
        }
    }

    /**
     * Rounds to the nearest pixel; 0.67dp at density 3 gives (int) (2.01 + 0.5) = 2.
     */
    private int dipToPx(double dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * Maps the raw finger position into the popup grid and moves the pressed state and bubble to
     * the item under it.
     */
    private void onMoveInLongPressState(MotionEvent event) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) return;
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (mPopupGridView != null) {
            int[] location = new int[2];
            mPopupGridView.getLocationOnScreen(location);
            int position = mPopupGridView.pointToPosition(x
                    - location[0], y - location[1]);
            // On reaching a new item, the old one is unpressed and its bubble closed, then the new
            // item's text is shown in the bubble.
            if (position >= 0) {
                if (mPrePosition != position) {
                    View preChild = mPopupGridView.getChildAt(mPrePosition);
                    if (preChild != null) {
                        preChild.setPressed(false);
                        showSecondPopupWindow(null);
                    }
                    View child = mPopupGridView.getChildAt(position);
                    if (child != null) {
                        child.setPressed(true);
                        String surname = (String) mPopupGridView.getAdapter().getItem(position);
                        child.setTag(surname);
                        showSecondPopupWindow(child);
                    }
                }
            } else {
                View child = mPopupGridView.getChildAt(mPrePosition);
                if (child != null) {
                    child.setPressed(false);
                    showSecondPopupWindow(null);
                }
            }
            // Stores -1 when the finger is outside the items, so the release clicks nothing.
            mPrePosition = position;
        }
    }

    /**
     * A null child closes the bubble but keeps the window for reuse. Otherwise the bubble is
     * created once, filled with the child's tag text, and centred above the child.
     */
    private void showSecondPopupWindow(View child) {
        if (child == null) {
            if (mSecondPopup != null) {
                mSecondPopup.dismiss();
            }
            return;
        }

        if (mSecondPopup == null) {
            mSecondPopup = new PopupWindow();
            mSecondPopup.setWindowLayoutMode(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mSecondPopup.setBackgroundDrawable(getResources().getDrawable(
                    android.R.color.transparent));
            mSecondPopup.setClippingEnabled(true);
            mSecondPopupView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.surname_second_popup, null);
        }
        mSecondPopup.setContentView(mSecondPopupView);
        int[] childLoc = new int[2];
        child.getLocationOnScreen(childLoc);
        String surName = String.valueOf(child.getTag());
        mSecondPopupView.setText(surName);
        mSecondPopupView.measure(0, 0);
        int width = mSecondPopupView.getMeasuredWidth();
        int height = mSecondPopupView.getMeasuredHeight();
        // Centres the bubble over the item: with a 120 px bubble and a 110 px item, X is the
        // item's X minus 5. Its bottom sits half an item below the item's top, less the lift
        // offset.
        int x = childLoc[0] - (width - mItemWidth) / 2;
        int y = childLoc[1] - height + mItemHeight / 2 - dipToPx(SECOND_POPUP_HEIGHT_OFFSET_DIP);
        mSecondPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, mThumbModeYDiff + y);
    }

    // 展开后的字母表共9行
    private void measureSingleHeight() {
        // Row height of the expanded grid: 27 cells in 3 columns make 9 rows spread over the
        // measured height.
        mSingleHeight = mMeasuredHeight / 9.0f;
    }

    // 调试日志输出已关闭
    private void printLog(String msg) {
    }
}
