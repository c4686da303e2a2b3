/*
 * Animator listener whose four callbacks do nothing, so subclasses override only the events they
 * care about.
 */
package unnamed

import android.animation.Animator
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
open class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
