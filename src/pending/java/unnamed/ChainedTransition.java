package unnamed;

import androidx.transition.OooO00o;
import androidx.transition.OooO0O0;
import androidx.transition.o0OoOo0;

public class ChainedTransition extends o0OoOo0 {
    public ChainedTransition() {
        super();
        // Runs on every construction, so each instance adds these three transitions once, in this
        // order.
        setupTransitions();
    }

    private void setupTransitions() {
        o0Oo0oo(1);
        o00o0O(new OooO0O0(2)).
                o00o0O(new OooO00o()).
                o00o0O(new OooO0O0(1));
    }
}
