/*
 * Lets each row of a drag-sort list be dragged sideways by its scroll handle, which is the child
 * with scrollHandleId or else the row itself. On release the row snaps either closed or open to
 * the threshold width, and a delete can play a slide-up layout animation. dispatchTouchEvent feeds
 * a GestureDetector whose onScroll moves the touched row through scrollItem. Lifting the finger
 * calls snapView, and animateScroll starts a Scroller that ScrollRunnable advances frame by frame.
 * While a row stays open, touches on its uncovered strip go straight to that row and the list gets
 * a cancel, while a down elsewhere closes the row first. doInsertAnimation and doDeleteAnimation
 * set flag bits and register a pre-draw listener, and onPreDraw consumes the bits once and reports
 * to the single pending listener.
 */
package com.mitara.notes.hslv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Scroller;

import com.mitara.notes.anime.SimpleAnimationListener;
import com.mitara.notes.base.R;
import com.mitara.notes.dslv.DragSortItemView;
import com.mitara.notes.dslv.DragSortListView;

import unnamed.NotesLog;

public class HorizontalScrollListView extends DragSortListView implements
		ViewTreeObserver.OnPreDrawListener {

	private static String TAG = HorizontalScrollListView.class.getSimpleName();
	private static boolean DEBUG = false;

	/** scroll data begin **/
	private int scrollDirection = 0;
	/**
	 * When false, dispatchTouchEvent never feeds the gesture detector, so no drag can open a row.
	 */
	private boolean scrollEnabled = true;
	/**
	 * Zero means the whole row scrolls; otherwise findScrollHandle looks this id up inside each
	 * row.
	 */
	private int scrollHandleId;
	/**
	 * Multiplies finger movement while the row is opened less than the threshold. Past the
	 * threshold overflowVelocityFactor applies instead, so by default the row moves at one fifth
	 * of the finger's pace there.
	 */
	private float velocityFactor = 1;
	private float overflowVelocityFactor = 0.2f;
	/**
	 * Both stay 0 until their setters run. With a max of 0, scrollItem clamps every position to 0,
	 * so no row moves.
	 */
	private int horizontalScrollThreshold;
	private int horizontalScrollMaxValue;
	/**
	 * Fraction of the threshold that a row must be opened past on release to snap open rather than
	 * closed.
	 */
	private float scrollFactor = 0.5f;
	/**
	 * Mode 0 allows only negative scrollX, where the finger drags right and the left side is
	 * uncovered; mode 1 allows only positive scrollX. Both the gesture listener and scrollItem
	 * enforce this.
	 */
	private int scrollMode;
	/** scroll data end **/

	/** animation data begin **/
	private int animationFlags;
	/**
	 * The single caller listener waiting for the next insert or delete animation. It is told of
	 * start and end, possibly with a null animation, and then cleared.
	 */
	private Animation.AnimationListener pendingAnimationListener;
	private static int LONG_ANIM_DURATION = 200;
	private static int SHORT_ANIM_DURATION = 150;
	/**
	 * Guards against adding this pre-draw listener twice.
	 */
	private boolean isPreDrawRegistered;
	/**
	 * True while ScrollRunnable drives a row, and dispatchTouchEvent drops every event meanwhile.
	 */
	private boolean animating = false;
	/** animation data end **/

	private View touchedItem;
	/**
	 * Reused by each dispatchTouchEvent call to hold the open row's bounds.
	 */
	private Rect hitRect = new Rect();

	public interface OnScrollStateChangeListener {
		public void onScrollStart(View view);

		/**
		 * state carries the row handle's final scrollX once a snap or close finishes.
		 */
		public void onScrollEnd(View view, int state);
	}

	private OnScrollStateChangeListener scrollStateListener;

	private Scroller scroller;
	private ScrollRunnable scrollRunnable;

	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// These deltas run from the down event, while distanceX and distanceY cover only the
			// last step as previous minus current, so the two have opposite signs.
			int deltaX = (int) (e2.getX() - e1.getX());
			int deltaY = (int) (e2.getY() - e1.getY());

			if (DEBUG) {
				Log.d(TAG, "onScroll deltaX: " + deltaX + ", deltaY: " + deltaY
						+ ", distanceX: " + distanceX + ", distanceY: "
						+ distanceY);
			}

			// The checks run only before the first step of a drag. Once scrollItem sets a
			// direction, the drag continues whatever its angle.
			if (!isScrolling()) {
				// Mode 1 rejects rightward finger moves and mode 0 rejects leftward ones.
				if (scrollMode == 1 && deltaX > 0) {
					return false;
				}
				if (scrollMode == 0 && deltaX < 0) {
					return false;
				}

				if (Math.abs(deltaX) < Math.abs(deltaY)) {
					// parent scrolling.
					return false;
				}

				if (Math.abs(distanceX) < Math.abs(distanceY)) {
					// parent scrolling.
					return false;
				}
				if (scrollStateListener != null) {
					scrollStateListener.onScrollStart(touchedItem);
				}
			}

			// A rightward finger move gives a negative distanceX, which lowers scrollX.
			HorizontalScrollListView.this.scrollItem(touchedItem, distanceX);

			// dispatchTouchEvent ignores the detector's result, so this value only ends the
			// callback.
			return true;
		}

	};

	public HorizontalScrollListView(Context context) {
		// Without attributes every field keeps its default and the drag-enable attribute is not
		// read.
		this(context, null);
	}

	@Override
	public boolean onPreDraw() {
        // bit 1: insert requested, bit 2: delete requested
        boolean insert = (animationFlags & 1) != 0;
        boolean delete = (animationFlags & 2) != 0;
        if (!insert && !delete){
            return true;
        }
		// Clearing both bits makes each request run on one draw pass only.
		animationFlags &= ~(1 | 2);

		int itemHeight = 0;
		int count = getChildCount();
		// Scans from the last child and takes the height of the first DragSortItemView it meets,
		// skipping other views such as headers. If none is found the height stays 0.
		for (int i = count - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (child instanceof DragSortItemView) {
				itemHeight = child.getHeight() + getDividerHeight();
				break;
			}
		}
        // Negating the height sends every insert to the no-animation branch below, since only a
        // positive offset starts the translation.
        if (insert) {
            itemHeight = -itemHeight;
		}

		// With at most one non-header child there is nothing to shift.
		if (count - getHeaderViewsCount() <= 1) {
			itemHeight = 0;
		}

		// Each child starts itemHeight pixels lower and slides up into place over 200 ms, and each
		// next child is delayed by a tenth of that duration.
		if (itemHeight > 0) {
			TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, itemHeight, Animation.ABSOLUTE, 0);
			animation.setDuration(200);
			LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
			setLayoutAnimation(controller);
			startLayoutAnimation();

			setLayoutAnimationListener(new SimpleAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// The end is passed on only once the current time is past start plus offset
					// plus duration, so earlier end callbacks are ignored. After that the layout
					// animation is removed and the pending listener is told and cleared.
					if (animation.getStartTime() > 0
							&& AnimationUtils.currentAnimationTimeMillis() > animation.getStartTime()
									+ animation.getStartOffset() + animation.getDuration()) {
						setLayoutAnimationListener(null);
						setLayoutAnimation(null);
						if (pendingAnimationListener != null) {
							pendingAnimationListener.onAnimationEnd(animation);
						}
						pendingAnimationListener = null;
					}
				}

				@Override
				public void onAnimationStart(Animation animation) {
					if (pendingAnimationListener != null) {
						pendingAnimationListener.onAnimationStart(animation);
					}
					animation.startNow();
				}
			});
		} else {
			// Without an animation the pending listener still receives start and end at once, both
			// with null.
			setLayoutAnimationListener(null);
			setLayoutAnimation(null);
			if (pendingAnimationListener != null) {
				pendingAnimationListener.onAnimationStart(null);
				pendingAnimationListener.onAnimationEnd(null);
			}
			pendingAnimationListener = null;
		}

        // The listener is removed after one pass, and requestAnimation adds it again for the next
        // request.
        removePreDrawListener();
		// Returning true lets the frame draw.
		return true;
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.HorizontalScrollListView, 0, 0);
			scrollEnabled = a.getBoolean(
					R.styleable.HorizontalScrollListView_scroll_enabled,
					scrollEnabled);
			velocityFactor = a.getFloat(
					R.styleable.HorizontalScrollListView_velocity_factor,
					velocityFactor);
			overflowVelocityFactor = a
					.getFloat(
							R.styleable.HorizontalScrollListView_overflow_velocity_factor,
							overflowVelocityFactor);
			scrollFactor = a.getFloat(
					R.styleable.HorizontalScrollListView_scroll_factor,
					scrollFactor);
			// 0 when the attribute is absent, meaning the whole row scrolls.
			scrollHandleId = a.getResourceId(
					R.styleable.HorizontalScrollListView_scroll_handle_id, 0);
			scrollMode = a.getInt(
					R.styleable.HorizontalScrollListView_scroll_mode,
					0);
			a.recycle();

			TypedArray dragSortAttr = getContext().obtainStyledAttributes(
					attrs, R.styleable.DragSortListView, 0, 0);
			// Drag-sorting stays off unless the layout turns it on.
			setDragEnabled(dragSortAttr.getBoolean(
					R.styleable.DragSortListView_drag_enabled, false));
			dragSortAttr.recycle();
		}

		// Holds a runnable with no target until animateScroll replaces it; running it would return
		// at once because findScrollHandle(null) is null.
		scrollRunnable = new ScrollRunnable(null);
		// Snap animations slow down toward their end.
		scroller = new Scroller(context,
				AnimationUtils.loadInterpolator(context,
						android.R.anim.decelerate_interpolator));
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	/**
	 * Returns the first attached row whose handle is scrolled, and callers treat it as the one
	 * open row.
	 */
	private View getScrolledChild() {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView != null) {
				View scrollView = findScrollHandle(childView);
				if (scrollView != null && scrollView.getScrollX() != 0) {
					return childView;
				}
			}
		}
		return null;
	}

	private void addPreDrawListener() {
		if (!isPreDrawRegistered) {
			getViewTreeObserver().addOnPreDrawListener(this);
			isPreDrawRegistered = true;
		}
	}

	private void scrollItem(View view, float distanceX) {
		View scrollView = findScrollHandle(view);
		if (scrollView == null) {
			return;
		}

		// Direction 1 means scrollX is decreasing and 2 covers every other step. Any non-zero
		// value makes isScrolling true until a ScrollRunnable finishes.
		if (distanceX < 0.0f) {
			scrollDirection = 1;
		} else {
			scrollDirection = 2;
		}

		int oldScrollX = scrollView.getScrollX();
		int threshold = horizontalScrollThreshold;
		int maxValue = horizontalScrollMaxValue;
		// Example with threshold 200 and factors 1 and 0.2: from -210 a step of -10 gives -210 +
		// -10*0.2 = -212, while from -50 the same step gives -60.
		int newScrollX = (int) (oldScrollX + distanceX
				* (Math.abs(oldScrollX) < threshold ? velocityFactor
						: overflowVelocityFactor));

		// A drag toward the forbidden side stops at 0 instead of crossing it.
		if (newScrollX > 0 && scrollMode == 0) {
			newScrollX = 0;
		}
		if (newScrollX < 0 && scrollMode == 1) {
			newScrollX = 0;
		}

		// Example with a max of 250: -260 becomes -250.
		if (Math.abs(newScrollX) > maxValue) {
			newScrollX = newScrollX > 0 ? maxValue : -maxValue;
		}

		if (DEBUG) {
			Log.d(TAG, "oldScrollX: " + oldScrollX);
			Log.d(TAG, "newScrollX: " + newScrollX);
		}
		scrollView.scrollTo(newScrollX, 0);
	}

	private void requestAnimation(int flag) {
		animationFlags |= flag;
		// The listener is added only once per request cycle, because onPreDraw clears the bits and
		// removes it.
		if ((animationFlags & 1) != 0
				|| (animationFlags & 2) != 0) {
			addPreDrawListener();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (animating) {
			return false;
		}

		View scrolledChild = getScrolledChild();
		// this code is to add touch routing, after the user scroll the child
		// item, we should set the touch event to the scrolled child to handle
		// the event and cancel the event for its parent.
		if (scrolledChild != null) {
			scrolledChild.getHitRect(hitRect);
			if (hitRect.contains((int) ev.getX(), (int) ev.getY())) {
				// check the touch position is on the scrolled area or not.
				int scrolledX = findScrollHandle(scrolledChild).getScrollX();
				boolean dispatched = false;
				// A negative scrollX uncovers a strip of width -scrolledX on the left, and a
				// positive one a strip of width scrolledX on the right. The touch must fall in
				// that strip to go to the row.
				if (scrolledX < 0) {
					dispatched = ev.getX() < -scrolledX;
				} else {
					dispatched = ev.getX() > scrolledChild.getWidth()
							- scrolledX;
				}
				if (dispatched) {
					// Shifts the event into the row's coordinates and hands it to the row
					// directly, bypassing the list and the gesture detector.
					ev.offsetLocation(getScrollX() - scrolledChild.getLeft(),
							getScrollY() - scrolledChild.getTop());
					return scrolledChild.dispatchTouchEvent(ev);
				}
			}
		}

		View touchedChild = null;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A down while a row is open starts closing that row, and returning false declines the
			// gesture.
			if (resetScrolledChild(true)) {
				return false;
			}
			// pointToPosition gives an adapter position, so subtracting the first visible position
			// yields a child index. A touch on no row gives a null item, which keeps the detector
			// idle.
			touchedItem = getChildAt(pointToPosition((int) ev.getX(),
					(int) ev.getY()) - getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// The touched row snaps open or shut on release, and snapView does nothing unless a
			// drag set a direction.
			snapView(true, touchedItem);
			touchedItem = null;
			break;
		case MotionEvent.ACTION_MOVE:
		default:
			break;
		}

		// Only a touch that began on a row feeds the detector.
		if (scrollEnabled && touchedItem != null) {
			gestureDetector.onTouchEvent(ev);
		}

		if (scrolledChild != null) {
			// cancel the event for the list itself.
		    ev.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(ev);
			touchedChild = scrolledChild;
		}

		// While a row is open, every event is reported as handled even though the list itself only
		// saw a cancel.
		return (touchedChild != null) || super.dispatchTouchEvent(ev);
	}

	public boolean isScrolling() {
		return scrollDirection == 2 || scrollDirection == 1;
	}

	/**
	 * Scrolls the first open row back to 0, either with the short duration or instantly, and
	 * returns whether any row was found.
	 */
	public boolean resetScrolledChild(boolean needAnim) {
		View scrolledChild = null;
		int oldScrollX = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView != null) {
				View scrollView = findScrollHandle(childView);
				if (scrollView != null && scrollView.getScrollX() != 0) {
					scrolledChild = childView;
					oldScrollX = scrollView.getScrollX();
					break;
				}
			}
		}

		if (scrolledChild != null) {
			animateScroll(oldScrollX, -oldScrollX,
					needAnim ? SHORT_ANIM_DURATION : 0, scrolledChild);
			return true;
		}
		return false;
	}

	public void doDeleteAnimation(Animation.AnimationListener listener) {
		if (pendingAnimationListener != null) {
			NotesLog.logVerbose(TAG + "-doDeleteAnimation, in animating, ending previous.");
			Animation.AnimationListener previous = pendingAnimationListener;
			pendingAnimationListener = null;
			previous.onAnimationEnd(null);
		}
		// A listener still pending is ended at once before it is replaced.
		pendingAnimationListener = listener;
		// Bit 2 becomes the slide-up animation on the next draw.
		requestAnimation(2);
	}

	/**
	 * Returns the row itself when no handle id is set, or else the descendant with that id, which
	 * is null if the row lacks it.
	 */
	public View findScrollHandle(View view) {
		if (view == null)
			return null;

		if (scrollHandleId != 0) {
			return view.findViewById(scrollHandleId);
		}

		return view;
	}

	public void doInsertAnimation(Animation.AnimationListener listener) {
		if (pendingAnimationListener != null) {
			NotesLog.logVerbose(TAG + "-doInsertAnimation, in animating, ending previous.");
			Animation.AnimationListener previous = pendingAnimationListener;
			pendingAnimationListener = null;
			previous.onAnimationEnd(null);
		}
		pendingAnimationListener = listener;
		// Bit 1 makes onPreDraw call the listener's start and end with null on the next draw.
		requestAnimation(1);
	}

	/**
	 * Advances the shared scroller by one frame and reposts itself until the scroll ends, reusing
	 * the direction field that the drag path also sets.
	 */
	private class ScrollRunnable implements Runnable {
		private View targetView;

		ScrollRunnable(View view) {
			targetView = view;
		}

		@Override
		public void run() {
			View scrollView = findScrollHandle(targetView);
			if (scrollView == null)
				return;

			// Set on every frame, which blocks touches until the final frame clears it.
			animating = true;
			boolean more = scroller.computeScrollOffset();
			// A non-negative position counts as direction 2 and a negative one as 1.
			scrollDirection = scroller.getCurrX() >= 0 ? 2 : 1;
			scrollView.scrollTo(scroller.getCurrX(), 0);
			if (more) {
				post(this);
			} else {
				// The final position reaches listeners as the end state: 0 for a closed row, or
				// plus or minus the threshold for a snapped-open one.
				int scrollX = scrollView.getScrollX();
				scrollDirection = 0;
				animating = false;
				if (scrollStateListener != null) {
					scrollStateListener.onScrollEnd(targetView, scrollX);
				}
			}
		}
	}

	private void removePreDrawListener() {
		getViewTreeObserver().removeOnPreDrawListener(this);
		isPreDrawRegistered = false;
	}

	private void animateScroll(int startX, int dx, int duration, View targetView) {
		// Removing the queued runnable first keeps only one scroll animation running at a time.
		removeCallbacks(scrollRunnable);
		// dx is a distance rather than a target, so callers pass -startX to close a row.
		scroller.startScroll(startX, 0, dx, 0, duration);
		scrollRunnable = new ScrollRunnable(targetView);
		post(scrollRunnable);
	}

	private void snapView(boolean needAnim, View view) {
		if (isScrolling() && view != null) {
			View scrollView = findScrollHandle(view);
			if (scrollView == null)
				return;

			int oldScrollX = scrollView.getScrollX();
			int threshold = horizontalScrollThreshold;
			// Example with threshold 200 and scrollFactor 0.5: a row at -80, under 100, closes. At
			// -150, dx is -(200-150) = -50 and the row ends at -200; at 230, dx is 200-230 = -30
			// and it ends at 200.
			if (Math.abs(oldScrollX) < threshold * scrollFactor) {
				animateScroll(oldScrollX, -oldScrollX,
						needAnim ? SHORT_ANIM_DURATION : 0, view);
			} else {
				final int dx = oldScrollX < 0 ? -(threshold - Math
						.abs(oldScrollX)) : threshold - Math.abs(oldScrollX);
				animateScroll(oldScrollX, dx, needAnim ? LONG_ANIM_DURATION : 0, view);
			}
		}
	}

	public void setHorizontalScrollMaxValue(int maxValue){
		this.horizontalScrollMaxValue = maxValue;
	}

	/**
	 * Sets the width at which a snapped-open row rests, which is also where drag speed switches to
	 * the overflow factor.
	 */
	public void setHorizontalScrollThreshold(int threshold){
		this.horizontalScrollThreshold = threshold;
	}

	public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
		this.scrollStateListener = listener;
	}
}
