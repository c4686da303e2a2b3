/*
 * Helper that plays animators together in one AnimatorSet, adding an idle animator so the set
 * lasts as long as its latest-ending member.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorUtils {
  public static void playTogetherWithLeadDelay(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> animators) {
    int animatorsSize = animators.size();
    long maxStartDelay = 0;
    // Takes the latest end time across all animators: for durations 300 and 200 with start delays
    // 100 and 0, this gives 400 ms.
    for (int i = 0; i < animatorsSize; ++i) {
      final Animator animator = animators.get(i);
      long candidateMax = animator.getDuration() + animator.getStartDelay();
      maxStartDelay = Math.max(maxStartDelay, candidateMax);
    }
    // add empty animator, which does no animations, but only delays the beginning for its duration
    final ValueAnimator delayer = ValueAnimator.ofInt(0, 0);
    delayer.setDuration(maxStartDelay);
    // Mutates the caller's list, so the list must support insertion at index 0.
    animators.add(0, delayer);
    animatorSet.playTogether(animators);
  }
}
