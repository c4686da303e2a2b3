package unnamed;

import androidx.annotation.NonNull;
import androidx.transition.Transition;

public final class TransitionUtils2 {
    /**
     * isReverse is ignored. Both methods forward only the transition to the listener.
     */
    public static void dispatchStart(Transition.OooOOO0 listener, @NonNull Transition transition, boolean isReverse){
        listener.OooO0oo(transition);
    }
    public static void dispatchEnd(Transition.OooOOO0 listener, @NonNull Transition transition, boolean isReverse) {
        listener.OooO0Oo(transition);
    }
}
