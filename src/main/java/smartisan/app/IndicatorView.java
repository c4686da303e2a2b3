/*
 * Draws a row of page dots: up to 25 circles, or caller-supplied drawables followed by circles,
 * centred across the padded width, with the current page filled in a second colour. Colours and
 * radius come from styled attributes with resource defaults, and each setter redraws the view.
 * setState stores the count (and optionally the page) and rebuilds the accessibility text, and
 * onDraw then clamps both before drawing. onMeasure sizes the view from radius and count, and only
 * the current page survives save and restore.
 */
package smartisan.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import smartisan.widget.R;

public class IndicatorView extends View {
    private int pageCount = 0;
    private int currentPage = 0;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Circle radius in pixels; spacing, vertical position and measured size all scale from it.
     */
    private float radius;
    /**
     * Optional drawables shown in place of the first circles, one entry per page from index 0;
     * null means circles only.
     */
    private ArrayList<PageDrawables> pages;

    /**
     * Drawable pair for one page; onDraw uses selectedDrawable for the current page and
     * normalDrawable otherwise, and reads its intrinsic size with no null check.
     */
    public static class PageDrawables {
        Drawable normalDrawable;
        Drawable selectedDrawable;
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();
        int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
        int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
        float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
        // Attributes absent from the XML or style fall back to the resource defaults read above,
        // and the TypedArray is recycled only after the last value is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView, defStyle, 0);
        this.pagePaint.setStyle(Paint.Style.FILL);
        this.pagePaint.setColor(a.getColor(R.styleable.IndicatorView_pageColor, defaultPageColor));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(a.getColor(R.styleable.IndicatorView_fillColor, defaultFillColor));
        // The background rect leaves the view see-through.
        this.backgroundPaint.setColor(Color.TRANSPARENT);
        this.radius = a.getDimension(R.styleable.IndicatorView_radius, defaultRadius);
        a.recycle();
    }

    public void setFillColor(int fillColor) {
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        this.pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /**
     * Leaves currentPage unchanged; the text shows currentPage + 1 of pageCount from the values
     * before onDraw clamps them, so page 0 of 3 reads as 1 of 3.
     */
    public void setState(int pageCount) {
        this.pageCount = pageCount;
        setContentDescription(getContext().getResources().getString(R.string.indicator_content_des, new Object[]{Integer.valueOf(this.currentPage + 1), Integer.valueOf(this.pageCount)}));
        invalidate();
    }

    public void setState(int pageCount, int currentPage) {
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        setContentDescription(getContext().getResources().getString(R.string.indicator_content_des, new Object[]{Integer.valueOf(this.currentPage + 1), Integer.valueOf(this.pageCount)}));
        invalidate();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clamping writes back into the fields, so a count above 25 stays cut to 25 and an
        // out-of-range page moves to the nearest end; with zero pages currentPage ends up at -1.
        if (this.pageCount >= 0) {
            if (this.pageCount > 25) {
                this.pageCount = 25;
            }
            if (this.currentPage < 0) {
                this.currentPage = 0;
            }
            if (this.currentPage >= this.pageCount) {
                this.currentPage = this.pageCount - 1;
            }
            int dimensionSum = 0;
            // One page, or none, draws nothing at all.
            if (this.pageCount > 1) {
                int width = getWidth();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                int paddingTop = getPaddingTop();
                canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
                // Circle centres sit 4r apart, leaving a 2r gap between neighbours, and the row's
                // centre line lies 2r below the top padding, matching the 4r content height from
                // measureHeight.
                float spacing = this.radius * 4.0f;
                float dimY = ((float) paddingTop) + (this.radius * 2.0f);
                // x of the first indicator, centred horizontally inside the padding
                float dimX2 = ((float) paddingLeft) + this.radius
                        + ((width - paddingLeft - paddingRight) / 2.0f - spacing / 2.0f * (this.pageCount * 2 - 1) / 2.0f);
                int i;
                // Drawables take the first N positions; each is centred on the first circle's x
                // and shifted right by the summed intrinsic widths of those before it, so they sit
                // edge to edge rather than 4r apart. Example: widths 10 and 12 put the second
                // one's left edge at dimX2 - 6 + 10.
                if (this.pages != null) {
                    int N = this.pages.size();
                    for (i = 0; i < N; i++) {
                        PageDrawables pageDrawables = this.pages.get(i);
                        Drawable currentDrawable = this.currentPage == i ? pageDrawables.selectedDrawable : pageDrawables.normalDrawable;
                        int w = currentDrawable.getIntrinsicWidth();
                        int h = currentDrawable.getIntrinsicHeight();
                        int left = (int) ((dimX2 - ((float) (w / 2))) + ((float) dimensionSum));
                        int top = (int) (dimY - ((float) (h / 2)));
                        int right = left + w;
                        dimensionSum += w;
                        currentDrawable.setBounds(left, top, right, top + h);
                        currentDrawable.draw(canvas);
                    }
                    i = N;
                } else {
                    i = 0;
                }
                // Circles fill the positions after the drawables, at index times spacing from the
                // first centre, so they need not line up with the drawables' edge-to-edge layout.
                for (int iLoop = i; iLoop < this.pageCount; iLoop++) {
                    canvas.drawCircle(dimX2 + (((float) iLoop) * spacing), dimY, this.radius, this.pagePaint);
                }
                // The filled dot is drawn only when the current page is not already shown by a
                // selected drawable.
                if (this.currentPage >= i) {
                    canvas.drawCircle(dimX2 + (((float) this.currentPage) * spacing), dimY, this.radius, this.fillPaint);
                }
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Unless the parent fixes the width, the wanted width is the padding plus 2r per dot and 2r
     * per gap between dots; AT_MOST caps it at the parent's limit and UNSPECIFIED returns it as
     * is.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        // Example: 3 pages, r=4 gives 24 + 16 + 1 = 41 plus padding. The +1 covers the float
        // truncation.
        if (mode != MeasureSpec.EXACTLY) {
            int i = this.pageCount;
            width = (int) ((((((float) getPaddingLeft()) + ((float) getPaddingRight())) + (((float) (2 * i)) * this.radius)) + (((float) ((i - 1) * 2)) * this.radius)) + 1.0f);
            if (mode == MeasureSpec.AT_MOST) {
                return Math.min(width, MeasureSpec.getSize(measureSpec));
            }
        }
        return width;
    }

    /**
     * Wanted height is 4r, twice the diameter, plus vertical padding and 1 for truncation; r=4
     * with no padding gives 17.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            height = (int) ((4.0f * this.radius) + (((float) getPaddingTop()) + ((float) getPaddingBottom())) + 1.0f);
            if (mode == MeasureSpec.AT_MOST) {
                return Math.min(height, MeasureSpec.getSize(measureSpec));
            }
        }
        return height;
    }

    /**
     * The cast requires a state made by onSaveInstanceState below; only currentPage is restored,
     * pageCount keeps whatever value the view already has, and requestLayout asks for a new
     * measure pass.
     */
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPage = savedState.currentPage;
        requestLayout();
    }

    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPage = this.currentPage;
        return savedState;
    }

    /**
     * Parcel form is the parent's state followed by one int; the private constructor must read in
     * the same order writeToParcel writes.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.currentPage);
        }
    }
}
