/*
 * Runs each item through a chain of registered handlers, returns the chain's result, and resets
 * the chain after every dispatch. Because addHandler returns this, handler registrations can be
 * chained in one expression.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class BridgeFilterChain<T> implements BridgeFilter<T> {
    protected HandlerChain<T> handlers = new HandlerChain<>();

    @Override
    public boolean handle(T t, @NotNull FilterArgs args) {
        boolean dispatch = dispatch(t, args);
        return dispatch;
    }

    public BridgeFilterChain<T> addHandler(Handler2<T> handler2) {
        handlers.addHandler(handler2);
        return this;
    }

    protected boolean dispatch(T o, FilterArgs args) {
        boolean handle = handlers.handle(o, args);
        handlers.reset();
        return handle;
    }
}
