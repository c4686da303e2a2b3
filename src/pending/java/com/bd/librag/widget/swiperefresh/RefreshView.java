/*
 * Draws a pull-to-refresh indicator as one stroked arc and reacts to PullRefreshCallback events.
 * While the user pulls, the arc's sweep grows with the pull ratio, up to 330 degrees. onRefreshing
 * fixes the sweep at 330 and starts an endless animator that rotates the arc's start angle. reset
 * and onDetachedFromWindow stop the animator, and reset also restores the initial angles. The
 * complete flag blocks pull updates between onRefreshing and reset.
 */
package com.bd.librag.widget.swiperefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.PullRefreshCallback;

public class RefreshView extends View implements PullRefreshCallback {
    private final RectF arcBounds = new RectF();
    private final Paint arcPaint = new Paint();

    private float strokeWidth;
    private float startDegrees;
    private float swipeDegrees;
    /**
     * Set by onRefreshing and cleared only by reset; while it is true, onPulling leaves the sweep
     * unchanged.
     */
    private boolean complete;

    private ValueAnimator animator;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSizes();
        initPaint();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    private void drawProgress(Canvas canvas) {
        canvas.drawArc(arcBounds, startDegrees, swipeDegrees, false, arcPaint);
    }

    private void initSizes() {
        // A 2dp stroke converted to pixels; for example, a density of 3.0 gives a 6px stroke.
        strokeWidth = 2.0f * getResources().getDisplayMetrics().density;
        // Start angle for Canvas.drawArc, in degrees measured clockwise from the three o'clock
        // position.
        startDegrees = 285.0f;
        swipeDegrees = 0.0f;
    }

    private void initPaint() {
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.parseColor("#FFD72263"));
    }

    // spins the arc one full turn per cycle, repeating endlessly
    private void startAnimation() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float progress = (Float) animation.getAnimatedValue();
                // Progress from 0 to 1 moves the start angle from 285 to 645 degrees, one full
                // turn every 888 ms; at a progress of 0.5 the angle is 465.
                setStartDegrees(285f + 360f * progress);
            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(888);
        animator.start();
    }

    private void setStartDegrees(float startDegrees) {
        this.startDegrees = startDegrees;
        // postInvalidate can be called from any thread and requests a redraw on the UI thread.
        postInvalidate();
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onPulling(float offsetY, float refreshViewOffsetRatio) {
        if (!complete) {
            // The ratio is capped at 1. For example, a ratio of 0.5 draws a 165 degree arc, and a
            // ratio of 1.4 draws the full 330 degrees.
            setSwipeDegrees(330.0f * Math.min(1.0f, refreshViewOffsetRatio));
        }
    }

    @Override
    public void onRefreshing() {
        complete = true;
        // The sweep is set directly without invalidating; the animator's updates trigger the
        // redraws.
        swipeDegrees = 330.0f;
        startAnimation();
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc fits a square centred in the view, sized by the shorter side. For example, a
        // 100x60 view gives a radius of 30 and bounds from (20,0) to (80,60).
        float radius = Math.min(w, h) / 2.0f;
        arcBounds.set(w / 2.0f - radius, h / 2.0f - radius, w / 2.0f + radius, h / 2.0f + radius);
        // Insetting by half the stroke keeps the whole stroke inside the view. With a 6px stroke,
        // those bounds become (23,3) to (77,57).
        arcBounds.inset(strokeWidth / 2.0f, strokeWidth / 2.0f);
    }

    @Override
    public void reset() {
        stopAnimator();
        complete = false;
        // Restores the initial angles; no redraw is requested here.
        startDegrees = 285.0f;
        swipeDegrees = 0.0f;
    }

    public void setSwipeDegrees(float swipeDegrees) {
        this.swipeDegrees = swipeDegrees;
        postInvalidate();
    }
}
