// Stand-in for the JS-bridge SDK's filter handler: one link of a HandlerChain; it decides, or
// passes on through the chain.
package unnamed;

public interface Handler2<T> {
    boolean handle(T t, FilterArgs args, HandlerChain<T> chain);
}
