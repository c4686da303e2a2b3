/*
 * Drives predictive-back visuals for a side-attached container View. While the gesture progresses,
 * it scales the container about its attached edge and counter-scales each direct child; when the
 * gesture commits, it slides the container off its side. The expected order is startBackAnimation,
 * then updateProgress for each event, then either startDismissAnimation or restoreScale.
 * startBackAnimation records the gravity and enables progress only when the base class's
 * prepareBackAnimation returns non-null. applyProgress holds the scale math used by these paths,
 * and the pixel distances it scales by are read once from dimension resources in the constructor.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.BackEventCompat;
import androidx.annotation.GravityInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.R;

/**
 * A helper class for scaling views with {@link BackEventCompat} input for predictive back gesture
 * animations.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackAnimationHelper2 extends BackAnimationHelper<View> {

  /**
   * Maximum horizontal shrink, horizontal grow and vertical shrink, in pixels. applyProgress
   * divides each by the current view size to get a scale fraction.
   */
  private final float shrinkDistanceX;
  private final float growDistanceX;
  private final float scaleYDistance;

  /** Gravity passed to the last back animation that started, used for later progress events. */
  @GravityInt private int backSheetGravity;
  /**
   * Set only when prepareBackAnimation succeeded; updateProgress ignores events while this is
   * false.
   */
  private boolean backAnimationStarted;

  public BackAnimationHelper2(@NonNull View view) {
    super(view);
    Resources res = view.getResources();
    this.shrinkDistanceX =
        res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
    this.growDistanceX =
        res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
    this.scaleYDistance =
        res.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
  }

  /**
   * Returns the left or right margin for the attached side, or 0 when the layout params carry no
   * margins, so the dismiss slide also clears the margin.
   */
  private int getSideMargin(boolean isLeftEdge) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    return layoutParams instanceof ViewGroup.MarginLayoutParams
        ? (isLeftEdge
            ? ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin
            : ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin)
        : 0;
  }

  /**
   * Converts gravity with GravityUtils.getAbsoluteGravity using the view's layout direction, then
   * requires all bits of flag to be present.
   */
  private boolean hasGravity(@GravityInt int gravity, @GravityInt int flag) {
    return (GravityUtils.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(view)) & flag)
        == flag;
  }

  /**
   * Animates the container's X and Y scale and each direct child's Y scale back to 1 over the base
   * class's restoreDuration. Does nothing when the base class has no view.
   */
  public void restoreScale() {
    if (super.getView() == null) {
      return;
    }
    AnimatorSet animatorSet = new AnimatorSet();
    Animator animator1 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f);
    Animator animator2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f);
    animatorSet.playTogether(animator1, animator2);
    if (view instanceof ViewGroup) {
      ViewGroup content = ((ViewGroup) view);
      for (int i = 0; i < content.getChildCount(); ++i) {
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(content.getChildAt(i), View.SCALE_Y, 1.0f));
      }
    }
    animatorSet.setDuration(restoreDuration);
    animatorSet.start();
  }

  public void startDismissAnimation(
      @NonNull BackEventCompat backEvent,
      @GravityInt int sheetGravity,
      @Nullable Animator.AnimatorListener onAnimationEnd,
      @Nullable ValueAnimator.AnimatorUpdateListener onAnimationUpdate) {
    // isLeftEdge is used only by the end listener to reset scale; the slide direction comes from
    // gravity.
    final boolean isLeftEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
    boolean isLeftGravity = hasGravity(sheetGravity, Gravity.LEFT);
    // The distance covers the scaled width plus the side margin. A 400 px wide view at scaleX 0.95
    // with a 16 px margin moves 380 + 16 = 396 px, negated for a left-attached sheet.
    float xTranslation =
        (this.view.getWidth() * view.getScaleX()) + getSideMargin(isLeftGravity);
    ObjectAnimator translationAnimator =
        ObjectAnimator.ofFloat(
            this.view, View.TRANSLATION_X, isLeftGravity ? -xTranslation : xTranslation);
    if (onAnimationUpdate != null) {
      translationAnimator.addUpdateListener(onAnimationUpdate);
    }
    translationAnimator.setInterpolator(new FastOutSlowInInterpolator());
    // Duration is interpolated from startDuration toward endDuration by the gesture progress.
    translationAnimator.setDuration(
        InterpolatorUtils.lerpInt(startDuration, endDuration, backEvent.getProgress()));
    translationAnimator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // After the slide, the translation is cleared and the scale for progress 0 is
            // reapplied. This listener is registered before the caller's onAnimationEnd, so it is
            // notified first.
            view.setTranslationX(0);
            applyProgress(0, isLeftEdge, sheetGravity);
          }
        });
    if (onAnimationEnd != null) {
      translationAnimator.addListener(onAnimationEnd);
    }
    translationAnimator.start();
  }

  public void updateProgress(@NonNull BackEventCompat backEvent) {
    // The base class is notified of every event, even when no back animation started.
    super.onBackProgress(backEvent);
    if (!backAnimationStarted) {
      return;
    }
    // Uses the gravity saved by startBackAnimation, not anything from the event.
    applyProgress(
        backEvent.getProgress(),
        backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT,
        backSheetGravity);
  }

  @VisibleForTesting
  public void applyProgress(float progress, boolean isLeftEdge, @GravityInt int sheetGravity) {
    // Progress is first passed through the base class's transformProgress.
    progress = transformProgress(progress);

    // Swiping from the same edge the container is attached to grows it; swiping from the opposite
    // edge shrinks it.
    boolean isLeftGravity = hasGravity(sheetGravity, Gravity.LEFT);
    // Invert the direction if the container is attached to the right edge.
    boolean isSwipeAwayFromPivot = (isLeftEdge == isLeftGravity);

    int childWidth = view.getWidth();
    int childHeight = view.getHeight();
    // A zero size, for example before layout, would make the fractions below divide by zero, so
    // the call returns without changing anything.
    if (childWidth <= 0 || childHeight <= 0) {
      return;
    }

    // The fractions turn pixel distances into scale deltas. With width 400 and a 20 px shrink
    // distance, full progress gives scaleX 1 - 0.05 = 0.95.
    float containerSideShrinkFraction = shrinkDistanceX / childWidth;
    float containerSideGrowFraction = growDistanceX / childWidth;
    float childYScaleFraction = scaleYDistance / childHeight;

    // The pivot sits on the attached edge, so that edge stays put while the far edge moves.
    view.setPivotX(isLeftGravity ? 0 : childWidth);

    float xDistance =
        InterpolatorUtils.lerp(
            0,
            isSwipeAwayFromPivot ? containerSideGrowFraction : -containerSideShrinkFraction,
            progress);
    float containerScaleX = 1 + xDistance;
    view.setScaleX(containerScaleX);

    float yDistance = InterpolatorUtils.lerp(0, childYScaleFraction, progress);
    float containerScaleY = 1 - yDistance;
    view.setScaleY(containerScaleY);

    if (view instanceof ViewGroup) {
      ViewGroup content = ((ViewGroup) view);
      for (int i = 0; i < content.getChildCount(); ++i) {
        View child = content.getChildAt(i);
        // The pivot is given in child coordinates. For a left-attached container, width - right +
        // childWidth equals width - left, which is the container's right edge; otherwise it is the
        // container's left edge. pivotY is at the container's top.
        int pivotX =
            isLeftGravity ? childWidth - child.getRight() + child.getWidth() : -child.getLeft();
        child.setPivotX(pivotX);
        child.setPivotY(-child.getTop());

        // When the container grows by d, children scale X by 1 - d, and their Y scale is
        // containerScaleX / containerScaleY times that. Both on-screen scales then equal
        // containerScaleX * childXScaleFraction, so children keep their aspect ratio. With d = 0.1
        // and containerScaleY 0.95, child X is 0.9 and child Y is about 1.042, giving 0.99 on
        // screen in both directions.
        float childXScaleFraction = isSwipeAwayFromPivot ? 1 - xDistance : 1;
        // A zero container Y scale falls back to 1 instead of dividing by zero.
        float childScaleY = containerScaleY != 0 ? (containerScaleX / containerScaleY) * childXScaleFraction : 1;
        child.setScaleX(childXScaleFraction);
        child.setScaleY(childScaleY);
      }
    }
  }

  public void startBackAnimation(@NonNull BackEventCompat backEvent, @GravityInt int sheetGravity) {
    // The flag is cleared first, so a failed prepareBackAnimation leaves later updateProgress
    // calls inert.
    backAnimationStarted = false;
    if (super.prepareBackAnimation(backEvent) == null) {
      return;
    }
    backAnimationStarted = true;
    backSheetGravity = sheetGravity;
    final boolean isLeftEdge = backEvent.getSwipeEdge() == BackEventCompat.EDGE_LEFT;
    // The starting event's progress is applied right away.
    applyProgress(backEvent.getProgress(), isLeftEdge, sheetGravity);
  }
}
