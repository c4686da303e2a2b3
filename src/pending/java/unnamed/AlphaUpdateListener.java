/*
 * Cross-fades two views while an animator runs. On each frame the animated fraction goes to
 * AlphaBlender, which fills a two-slot array; slot 0 becomes the first view's alpha and slot 1 the
 * second's. A null view is skipped. The array is allocated once and reused on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  @Nullable private final View firstView;
  @Nullable private final View secondView;
  private final float[] alphas;

  public AlphaUpdateListener(@Nullable View firstView, @Nullable View secondView) {
    this.firstView = firstView;
    this.secondView = secondView;
    this.alphas = new float[2];
  }

  @Override
  public void onAnimationUpdate(@NonNull ValueAnimator animation) {
    // The cast needs the animator to produce Float values, as from ValueAnimator.ofFloat; any
    // other value type throws ClassCastException.
    float progress = (float) animation.getAnimatedValue();
    AlphaBlender.blend(progress, alphas);


    if (firstView != null) {
      firstView.setAlpha(alphas[0]);
    }

    if (secondView != null) {
      secondView.setAlpha(alphas[1]);
    }
  }
}
