/*
 * Image view that turns touch input into zoom and pan. Every event goes to a ScaleGestureDetector,
 * and to a GestureDetector only while no pinch is in progress. Pinches zoom around the focal point
 * through ScaleListener, double taps step the zoom with nextZoomStep, scrolls pan with panBy, and
 * fast flings animate a pan of half the drag distance. The field scale holds the working zoom and
 * follows base-class zoom callbacks except during a pinch; lifting a finger below the minimum zoom
 * animates back to the minimum.
 */
package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.common.utility.Logger;

/**
 *
 * ImageViewTouch handles the zoom and scroll gestures.
 *
 *
 */
public class ImageViewTouch extends ImageViewTouchBase {
	public interface DoubleTapListener {
		public void onDoubleTap2();
	}
    // 是否允许双击缩放
	protected boolean				doubleTapEnabled	= true;
	/**
	 * Both detectors are created in initGestures and are null until it runs.
	 */
	protected ScaleGestureDetector  scaleDetector;
	protected GestureDetector		gestureDetector;
	/**
	 * One third of getMaxZoom(), set once a drawable finishes setting; each double-tap step zooms
	 * in by this amount.
	 */
	protected float					zoomStep;
    /**
     * The zoom that gestures build on: each pinch frame multiplies it by the detector's factor, so
     * it must hold the current zoom at the start of each frame.
     */
    protected float                 scale;
	protected int					touchSlop;

	protected ScaleGestureDetector.OnScaleGestureListener scaleListener;
	protected GestureDetector.OnGestureListener gestureListener;
	protected View.OnClickListener clickListener;
	protected boolean			scaleEnabled		= true;
	/**
	 * Reset to true on each ACTION_DOWN and cleared as soon as a second pointer appears, so a
	 * multi-touch gesture never fires the click listener.
	 */
	protected boolean singleTapEnabled = true;
    /**
     * Is 1 while double taps zoom in and -1 when the next tap should return to 1x; every accepted
     * pinch resets it to 1.
     */
    protected int				zoomDirection;

	private DoubleTapListener   doubleTapListener;

	protected boolean scrollEnabled		= true;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	protected void initGestures() {
        super.initGestures();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        gestureListener = getGestureListener();
        scaleListener = getScaleListener();
        scaleDetector = new ScaleGestureDetector(getContext().getApplicationContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext().getApplicationContext(), gestureListener, null, true);
        // Gesture state starts at 1x and zooms in on the first double tap.
        scale = 1.0f;
        zoomDirection = 1;
	}

	public void setMyOnClickListener(View.OnClickListener onClickListener){
		this.clickListener = onClickListener;
	}

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

	public void setDoubleTapEnabled(boolean value) {
		doubleTapEnabled = value;
	}

    public void setScaleEnabled(boolean enabled){
        scaleEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled){
        scrollEnabled = enabled;
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapEnabled;
    }

	protected GestureDetector.OnGestureListener getGestureListener() {
		return new GestureListener();
	}

	protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
		return new ScaleListener();
	}

	@Override
	protected void onDrawableSet(Drawable bitmap) {
        super.onDrawableSet(bitmap);
        float[] values = new float[9];
        baseMatrix.getValues(values);
        // Takes the X scale of the base matrix as the starting zoom for the new drawable.
        scale = values[Matrix.MSCALE_X];
	}

	@Override
	protected void onDrawableSetCompleted(Drawable drawable, boolean needSetMatrix, Matrix bitmapDisplayed, float minZoom) {
        super.onDrawableSetCompleted(drawable, needSetMatrix, bitmapDisplayed, minZoom);
        zoomStep = getMaxZoom() / 3;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Each new gesture re-enables the single-tap click, and any second pointer disables it for
		// the rest of the gesture.
		if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			singleTapEnabled = true;
		}
		if (event.getPointerCount() > 1) {
			singleTapEnabled = false;
		}
		scaleDetector.onTouchEvent(event);

		// The gesture detector is skipped during a pinch, so scrolls, flings and taps are not read
		// from two-finger movement.
		if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);

		switch (action & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				// Clears the base-class touchConsumed flag at the start of each gesture.
				touchConsumed = false;
				break;

			case MotionEvent.ACTION_UP:
                // A pinch can leave the zoom up to 0.1 below the minimum, and lifting the finger
                // animates it back to the minimum.
                if (getScale() < getMinZoom()) {
                    zoomTo(getMinZoom(), 50f);
                }
				break;
		}

		// Returns true for every event, so this view keeps the whole gesture stream.
		return true;
	}

    @Override
	protected void onZoomChanged(float scale) {
        super.onZoomChanged(scale);
		// During a pinch, ScaleListener owns scale, and base-class zoom notifications do not
		// overwrite it.
		if (!scaleDetector.isInProgress()) this.scale = scale;
	}

	@Override
	protected void onZoomSet(float zoom) {
        super.onZoomSet(zoom);
		if (!scaleDetector.isInProgress()) this.scale = zoom;
        // Any zoom set below the minimum is corrected back to the minimum.
        if (zoom < getMinZoom()) {
            zoomTo(getMinZoom(), 50f);
        }
	}

	/**
	 * Steps up by zoomStep while two more steps still fit under target, then jumps to target and
	 * flips direction; the next call returns 1x and ignores scale. For example, with max 3 and a
	 * step of 1, starting at 1: 1+2 <= 3 gives 2, then 2+2 > 3 gives 3, then the next call gives
	 * 1.
	 */
	protected float nextZoomStep(float scale, float target) {
		if (zoomDirection == 1) {
			if (scale + 2 * zoomStep <= target) return scale + zoomStep;

			zoomDirection = -1;
			return target;
		}
        zoomDirection = 1;
		return 1f;
	}

	public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	Log.d("image", "onScale");
            detector.getCurrentSpan();
            detector.getPreviousSpan();
            // The scale factor is relative to the previous scale event, so multiplying the running
            // scale accumulates the pinch; for example, scale 2 with factor 1.1 gives 2.2.
            float targetScale = scale * detector.getScaleFactor();

            if (scaleEnabled) {
                // Clamped to at most the max zoom and at least 0.1 below the min, allowing a small
                // overshoot that ACTION_UP later undoes.
                targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 0.1f));
                zoomAtPoint(targetScale, detector.getFocusX(), detector.getFocusY());
                scale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom() - 1.0f));
                // After a pinch, the next double tap zooms in again.
                zoomDirection = 1;
                invalidate();
                return true;
            }
            // Returning false leaves the detector accumulating the span from its last accepted
            // event.
            return false;
        }
    }

    /**
     * determine if current ImageView can scroll
     *
     * @param direction the direction for scrolling
     * @return true scrollable, else false
     */
    public boolean canScroll(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null) return false;
        RectF rect = getBitmapRect();
        if (rect == null) return false;
        calculateBounds(rect, boundsRect);
        Rect imageViewRect = new Rect();
        getGlobalVisibleRect(imageViewRect);
        // When the image extends past the view's right edge and direction is negative, it can
        // scroll if that gap exceeds 1 pixel; otherwise the result depends on whether the image's
        // left edge is more than 1 pixel from boundsRect.left.
        if (rect.right >= imageViewRect.right && direction < 0) {
            // the x of the right edge of the imageview's global visible rect
            // may not be an interger???
            return Math.abs(rect.right - imageViewRect.right) > 1;
        } else {
            return Math.abs(rect.left - boundsRect.left) > 1;
        }
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!scrollEnabled) {
            return false;
        }
        if (e1 == null || e2 == null) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        if (scaleDetector.isInProgress()) return false;

        float scale = getScale();
        if (Logger.debug()) {
            Logger.d("image", "onScroll: " + distanceX + ", " + distanceY + " " + scale);
        }
        // At exactly 1x, panning happens only if the base flag scrollWhenNotZoomed allows it.
        if (scale == 1f && !scrollWhenNotZoomed) return false;
        // GestureDetector reports distance as the old position minus the new one, so it is negated
        // to move the image with the finger.
        panBy(-distanceX, -distanceY);
        invalidate();
		return true;
	}

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!scrollEnabled) {
            return false;
        }
        if (Logger.debug()) {
            Logger.d("image", "onFling: " + velocityX + ", " + velocityY);
        }
        if (e1 == null || e2 == null) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        if (scaleDetector.isInProgress()) return false;
        float diffX = e2.getX() - e1.getX();
        float diffY = e2.getY() - e1.getY();

        // Only flings faster than 800 pixels per second on either axis pan; the image then moves
        // by half the total drag, so a 400 pixel swipe moves it 200.
        if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
			animatePanBy(diffX / 2, diffY / 2, 300);
            invalidate();
            return true;
        }
        return false;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.i("image", "onDoubleTap. double tap enabled? " + doubleTapEnabled);
			if (doubleTapEnabled) {
				float scale = getScale();
				float targetScale = scale;
				// Takes the next step toward the max zoom and clamps it to the range min to max;
				// scale is set before the animation so a following pinch starts from the target.
				targetScale = nextZoomStep(scale, getMaxZoom());
				targetScale = Math.min(getMaxZoom(), Math.max(targetScale, getMinZoom()));
				ImageViewTouch.this.scale = targetScale;
                animateZoomTo(targetScale, e.getX(), e.getY(), 200f);
                ImageViewTouch.this.invalidate();
			}
			// The listener is called even when double-tap zoom is disabled.
			if (doubleTapListener != null) {
				doubleTapListener.onDoubleTap2();
			}
			return super.onDoubleTap(e);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if (isLongClickable()) {
				// Long presses are ignored while a pinch is in progress.
				if (!scaleDetector.isInProgress()) {
					setPressed(true);
					performLongClick();
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return handleScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return handleFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e){
			// Fires only after the detector has ruled out a double tap, and only if no second
			// pointer touched during this gesture.
			if(clickListener!=null && singleTapEnabled) {
				clickListener.onClick(ImageViewTouch.this);
				return true;
			}else{
			 	return super.onSingleTapConfirmed(e);
			}
		}
	}
}
