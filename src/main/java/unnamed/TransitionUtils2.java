/*
 * Forwards transition start and end to a listener through its single-argument callbacks; the
 * isReverse flag is accepted but not passed on.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

public final class TransitionUtils2 {
    public static void dispatchStart(Transition.TransitionListener listener, @NonNull Transition transition, boolean isReverse){
        listener.onTransitionStart(transition);
    }
    public static void dispatchEnd(Transition.TransitionListener listener, @NonNull Transition transition, boolean isReverse) {
        listener.onTransitionEnd(transition);
    }
}
