/*
 * Fades views out, then animates bound changes, then fades in, one step after another.
 */
package unnamed;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class ChainedTransition extends TransitionSet {
    public ChainedTransition() {
        super();
        setupTransitions();
    }

    private void setupTransitions() {
        // Ordering 1 is sequential; Fade 2 is fade-out, Fade 1 fade-in.
        setOrdering(1);
        addTransition(new Fade(2)).
                addTransition(new ChangeBounds()).
                addTransition(new Fade(1));
    }
}
