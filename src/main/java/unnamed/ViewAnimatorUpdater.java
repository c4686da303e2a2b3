/*
 * Applies a ValueAnimator's current value to one or more views on every frame, using a
 * PropertyApplier strategy to pick the property. Static factories pair the given views with an
 * applier for alpha, uniform scale, or X or Y translation; onAnimationUpdate loops over the views
 * and calls the applier on each. Every built-in applier casts the animated value to Float, so the
 * animator must produce floats.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

  private final PropertyApplier applier;
  private final View[] views;

  /**
   * Strategy that writes the animator's current value onto one view.
   */
  interface PropertyApplier {

    void apply(@NonNull ValueAnimator animator, @NonNull View view);
  }

  @NonNull
  public static ViewAnimatorUpdater alpha(@NonNull View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyAlpha, views);
  }

  @NonNull
  public static ViewAnimatorUpdater scale(@NonNull View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyScale, views);
  }

  @NonNull
  public static ViewAnimatorUpdater translationX(@NonNull View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyTranslationX, views);
  }

  @NonNull
  public static ViewAnimatorUpdater translationY(@NonNull View... views) {
    return new ViewAnimatorUpdater(ViewAnimatorUpdater::applyTranslationY, views);
  }

  @SuppressLint("LambdaLast")
  public ViewAnimatorUpdater(@NonNull PropertyApplier applier, @NonNull View... views) {
    this.applier = applier;
    // The varargs array is kept by reference, not copied.
    this.views = views;
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
    for (View view : views) {
      applier.apply(valueAnimator, view);
    }
  }

  private static void applyAlpha(@NonNull ValueAnimator animator, @NonNull View view) {
    // A non-Float animated value throws ClassCastException, and a null one makes unboxing throw
    // NullPointerException.
    view.setAlpha((Float) animator.getAnimatedValue());
  }

  private static void applyScale(@NonNull ValueAnimator animator, @NonNull View view) {
    // One value drives both axes, so the scale stays uniform.
    Float scale = (Float) animator.getAnimatedValue();
    view.setScaleX(scale);
    view.setScaleY(scale);
  }

  private static void applyTranslationX(@NonNull ValueAnimator animator, @NonNull View view) {
    view.setTranslationX((Float) animator.getAnimatedValue());
  }

  private static void applyTranslationY(@NonNull ValueAnimator animator, @NonNull View view) {
    view.setTranslationY((Float) animator.getAnimatedValue());
  }
}
