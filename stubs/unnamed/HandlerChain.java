// Stand-in for the JS-bridge SDK's handler chain behind BridgeFilterChain: the handlers in the order
// added; handle() asks the next one (false when none is left); reset() starts over.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain<T> {
    private final List<Handler2<T>> handlers = new ArrayList<>();
    private int next;

    public void addHandler(Handler2<T> handler) {
        handlers.add(handler);
    }

    public boolean handle(T t, FilterArgs args) {
        if (next >= handlers.size()) {
            return false;
        }
        return handlers.get(next++).handle(t, args, this);
    }

    public void reset() {
        next = 0;
    }
}
