/*
 * A vertical index bar that draws a list of letters, dot markers and symbol bitmaps and reports
 * the letter under the finger to an LBListener. Layout fixes the drawable height in onMeasure, and
 * onDraw thins the list to the entries that fit, spreading them evenly between the margins. Touch
 * handling turns the finger's y position into a list index that drives both the listener callbacks
 * and the highlight drawn in onDraw. setLetters must be called with a non-empty list before the
 * first touch or draw, and setSettled switches between the interactive mode and a mode where every
 * entry is drawn in the chosen colour.
 */
package smartisan.widget.letters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.R;

import unnamed.DrawableUtils;

public class LettersBar extends View {
    private static final String DOT = ".";
    private Context mContext;

    private List<LBLetter> mLetters;
    private LBListener mListener;

    //Dot icon, drawn for letters starting with a dot
    private Bitmap mDotIcon;
    private int mDotIconX;
    //--Highlight sidebar icon when touch event
    private Bitmap mHighlightIcon;
    private int mHighlightIconHeight;
    private int mHighlightIconStartX;

    private int mLettersBarWidth;


    //--Whether should show the background or not.
    private boolean mShowBg;

    /**
     * Index into mLetters of the highlighted entry, or -1 when none is chosen; any value other
     * than -1 also switches the remaining entries to the chosen colour.
     */
    private int mChosenLetterIndex = -1;
    /**
     * While false, touch moves and lifts are not reported, nothing is highlighted, and all entries
     * use the chosen colour.
     */
    private boolean mSettled = true;

    //Measured height of letter bar without the margins
    private int mLetterBarHeight;
    private int mSingleLetterMinHeight;

    //Font
    private int mLetterFontSize;
    private int mLetterLocaleFontSize;
    private int mLetterFontCenterX;

    int mHasChosenLetterFontColor;
    int mNoChosenLetterFontColor;
    private int mLetterBarMargin;

    private Paint mLetterPaint = new Paint();

    public interface LBListener {
        /**
         * Called when the letter changed
         *
         * @param letter the newly touched letter
         * @return true to make the letter the chosen one
         */
        boolean onLetterChanged(String letter);
    }

    public LettersBar(Context context) {
        this(context, null);
    }

    public LettersBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LettersBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        Resources res = context.getResources();
        mSingleLetterMinHeight = res.getDimensionPixelSize(R.dimen.letters_bar_single_letter_min_height);

        // The bar's width is taken from the background drawable, and every letter, dot and icon is
        // centred on half of it.
        mLettersBarWidth = DrawableUtils.getDrawableWidth(this.mContext.getResources().getDrawable(R.drawable.letters_bar_background));
        mLetterFontSize = res.getDimensionPixelOffset(R.dimen.letters_bar_letter_font_size);
        mLetterLocaleFontSize = res.getDimensionPixelOffset(R.dimen.letters_bar_letter_locale_font_size);
        mLetterFontCenterX = mLettersBarWidth / 2;

        mHighlightIcon = BitmapFactory.decodeResource(res, R.drawable.letters_bar_highlight_icon);
        Drawable drawable = res.getDrawable(R.drawable.letters_bar_highlight_icon);
        // Left edge that centres the highlight icon on the bar's middle column.
        mHighlightIconStartX = mLetterFontCenterX - DrawableUtils.getDrawableWidth(drawable) / 2;
        mHighlightIconHeight = DrawableUtils.getDrawableHeight(drawable);

        this.mLetterBarMargin = (int) res.getDimension(R.dimen.smartisan_quickbar_letterbar_margin);

        mHasChosenLetterFontColor = res.getColor(R.color.has_chosen_letter_font_color);
        mNoChosenLetterFontColor = res.getColor(R.color.no_chosen_letter_font_color);

        mDotIcon = BitmapFactory.decodeResource(res, R.drawable.letters_bar_dot);
        mDotIconX = mLetterFontCenterX - mDotIcon.getWidth() / 2;

        mLetterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLetterPaint.setTextSize(mLetterFontSize);
        mLetterPaint.setAntiAlias(true);

        setBackground(getResources().getDrawable(R.drawable.letters_bar_background));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The result of super is ignored, and this method always returns true, so the bar consumes
        // every touch sequence it receives.
        super.dispatchTouchEvent(event);
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = mChosenLetterIndex;
        // Maps y over the whole view height onto the full list, regardless of which entries onDraw
        // skips: y=150 in a 600px view with 26 letters gives (int)(6.5) = 6. A y above the top can
        // give -1 and one below the bottom can give the size, so every branch range-checks the
        // index.
        int newIndex = (int) (y / getHeight() * mLetters.size());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press selects the entry directly without asking the listener.
                if (oldIndex != newIndex) {
                    if (newIndex >= 0 && newIndex < mLetters.size()) {
                        mChosenLetterIndex = newIndex;
                    }
                }
                mShowBg = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSettled) {
                    // A move reports only when the finger crosses into a different entry, and the
                    // entry becomes chosen only if the listener returns true.
                    if (oldIndex != newIndex && mListener != null && newIndex >= 0 && newIndex < mLetters.size()) {
                        if (mListener.onLetterChanged(mLetters.get(newIndex).getLetter())) {
                            mChosenLetterIndex = newIndex;
                        }
                    }
                }
                mShowBg = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mChosenLetterIndex = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mSettled) {
                    if (mListener != null && newIndex >= 0 && newIndex < mLetters.size()) {
                        if (mListener.onLetterChanged(mLetters.get(newIndex).getLetter())) {
                            mChosenLetterIndex = newIndex;
                        }
                    }
                    // After the final letter has been reported, the selection and the background
                    // flag are cleared regardless of the listener's answer.
                    mChosenLetterIndex = -1;
                    mShowBg = false;
                }
                invalidate();
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        ArrayList<Integer> drawLetterIndexes = calculateVisibleLettersIndexes();
        // Slot height is the even share of the inner height or the minimum, whichever is larger:
        // 500px over 8 visible entries gives 62.5.
        float singleLetterHeight = getSingleLetterHeight(mLetterBarHeight, drawLetterIndexes);
        int drawPosition = 0;

        for (int index : drawLetterIndexes) {
            //Set style fist
            setLetterPaint(index);
            float letterWidth = mLetterPaint.measureText(mLetters.get(index).getLetter());
            float letterStartX = mLetterFontCenterX - letterWidth / 2;
            // Vertical centre of the slot, shifted down by the top margin: slot 2 at 62.5px with a
            // 10px margin gives 125 + 31.25 + 10 = 166.25.
            float letterStartY = drawPosition * singleLetterHeight + singleLetterHeight / 2 + mLetterBarMargin;

            //draw highlight icon
            drawHighlightIcon(index, canvas, letterStartX, letterStartY);

            //draw letter , need to align center
            if (mLetters.get(index).getType() == 2) {
                //draw star or other bitmaps.
                drawSymbol(index, canvas, letterStartX, letterStartY);
            } else {
                drawLetter(index, canvas, letterStartX, letterStartY);
            }
            drawPosition++;
        }

        canvas.restore();
    }

    private void drawLetter(int index, Canvas canvas, float startX, float startY) {
        String letter = mLetters.get(index).getLetter();
        if (letter.startsWith(DOT)) {
            drawDot(index, canvas, startX, startY);
        } else {
            Paint.FontMetricsInt metrics = mLetterPaint.getFontMetricsInt();
            // Moves the baseline so the font's top-to-bottom box is centred on startY: with top
            // -30 and bottom 8 the baseline is startY - 19 + 30 = startY + 11.
            float baseline = startY - ((metrics.bottom - metrics.top) / 2) - metrics.top;
            canvas.drawText(letter, startX, baseline, mLetterPaint);
        }
    }

    private void drawDot(int index, Canvas canvas, float startX, float startY) {
        // Dots ignore startX and use the precomputed mDotIconX, so they stay centred whatever text
        // width was measured.
        float dotY = startY - mDotIcon.getHeight() / 2;
        canvas.drawBitmap(mDotIcon, mDotIconX, dotY, null);
    }

    private void drawHighlightIcon(int index, Canvas canvas, float startX, float startY) {
        if (isTouchedLetter(index) && mSettled) {
            canvas.drawBitmap(mHighlightIcon, mHighlightIconStartX, startY - mHighlightIconHeight / 2, null);
        }
    }

    private void drawSymbol(int index, Canvas canvas, float startX, float startY) {
        // The array needs up to three bitmaps: 0 for idle, 1 when some entry is chosen or the bar
        // is unsettled, and 2 for the touched entry.
        Bitmap[] symbolBitmaps = mLetters.get(index).getLetterBitmaps();
        boolean touched = isTouchedLetter(index) && mSettled;
        boolean holderState = isHolderState() || !mSettled;
        if (touched) {
            int symbolHeight = symbolBitmaps[2].getHeight();
            int symbolWidth = symbolBitmaps[2].getWidth();
            int symbolStartX = mLetterFontCenterX - symbolWidth / 2;
            canvas.drawBitmap(symbolBitmaps[2], symbolStartX, startY - symbolHeight / 2, null);
        } else if (holderState) {
            int symbolHeight = symbolBitmaps[1].getHeight();
            int symbolWidth = symbolBitmaps[1].getWidth();
            int symbolStartX = mLetterFontCenterX - symbolWidth / 2;
            canvas.drawBitmap(symbolBitmaps[1], symbolStartX, startY - symbolHeight / 2, null);
        } else {
            int symbolHeight = symbolBitmaps[0].getHeight();
            int symbolWidth = symbolBitmaps[0].getWidth();
            int symbolStartX = mLetterFontCenterX - symbolWidth / 2;
            canvas.drawBitmap(symbolBitmaps[0], symbolStartX, startY - symbolHeight / 2, null);
        }
    }

    private float getSingleLetterHeight(int availableHeight, ArrayList<Integer> drawLetterIndexes) {
        return Math.max((float) availableHeight / drawLetterIndexes.size(), mSingleLetterMinHeight);
    }


    private void setLetterPaint(int index) {
        boolean touched = isTouchedLetter(index) && mSettled;
        if (touched) {
            mLetterPaint.setColor(Color.WHITE);
            mLetterPaint.setFakeBoldText(true);
        } else {
            // Untouched entries use the chosen colour whenever any entry is selected or the bar is
            // unsettled.
            boolean holderState = isHolderState() || !mSettled;
            mLetterPaint.setColor(holderState ? mHasChosenLetterFontColor : mNoChosenLetterFontColor);
            mLetterPaint.setFakeBoldText(false);
        }
        // Dot entries keep whatever text size the previous entry left, which only affects the
        // width measured in onDraw; drawDot does not use that width.
        if (!mLetters.get(index).getLetter().startsWith(DOT)) {
            // Type 1 entries always use the locale size and bold text, overriding the bold choice
            // made above even for the touched entry.
            if (mLetters.get(index).getType() == 1) {
                mLetterPaint.setTextSize(mLetterLocaleFontSize);
                mLetterPaint.setFakeBoldText(true);
            } else {
                mLetterPaint.setTextSize(mLetterFontSize);
            }
        }
    }


    private boolean isHolderState() {
        return mChosenLetterIndex != -1;
    }

    private boolean isTouchedLetter(int position) {
        return mChosenLetterIndex == position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Top and bottom margins are removed here, and onDraw adds the top margin back as an
        // offset.
        mLetterBarHeight = measureHeight(heightMeasureSpec) - mLetterBarMargin * 2;
    }

    private int measureHeight(int measureSpec) {
        int specModeHeight = MeasureSpec.getMode(measureSpec);
        int specSizeHeight = MeasureSpec.getSize(measureSpec);
        switch (specModeHeight) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                return specSizeHeight;
            case MeasureSpec.UNSPECIFIED:
                // With no height limit the bar measures zero here, so the inner height becomes
                // minus twice the margin.
                return 0;
        }
        return 0;
    }

    private ArrayList<Integer> calculateVisibleLettersIndexes() {
        ArrayList<Integer> drawLetterIndexes = new ArrayList<Integer>();
        int step;
        // Thins the list only when the even integer share falls below the minimum slot height.
        // Example: 500px, 26 letters, 25px minimum gives 19 < 25, so 20 - 2 = 18 slots,
        // ceil(26/18) = 2, and step = max(2, 4) = 4.
        if (mLetterBarHeight / mLetters.size() < mSingleLetterMinHeight) {
            int displayLetters = mLetterBarHeight / mSingleLetterMinHeight;
            displayLetters = displayLetters - 2;
            int averageStep = (int) Math.ceil((float) mLetters.size() / displayLetters);

            step = Math.max(2, averageStep * 2);
        } else {
            step = 1;
        }
        // The first entry is always drawn.
        drawLetterIndexes.add(0);
        if (step < mLetters.size() / 2) {
            // Stops before the last index so it is not added twice; with step 4 and 26 letters
            // this yields 0, 4, ..., 24 and then 25 below. A single-letter list yields only 0.
            for (int i = step; i < mLetters.size() - 1; i = i + step) {
                drawLetterIndexes.add(i);
            }
        }
        // The last entry is drawn whenever the step is shorter than the list, so for a list of two
        // or more both ends of the bar stay reachable.
        if (step < mLetters.size()) {
            drawLetterIndexes.add(mLetters.size() - 1);
        }
        return drawLetterIndexes;
    }

    public void setLetters(List<LBLetter> letters) {
        this.mLetters = letters;
    }

    public void setListener(LBListener mListener) {
        this.mListener = mListener;
    }

    public void setSettled(boolean settled) {
        // Returning to the settled state drops any selection, so no stale highlight shows. Leaving
        // it keeps the index until the next settle.
        this.mSettled = settled;
        if (settled) {
            mChosenLetterIndex = -1;
        }
        invalidate();
    }

    public void setShowBg(boolean showBg) {
        this.mShowBg = showBg;
    }
}
