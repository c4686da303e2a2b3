/*
 * Adapts EventDispatcher.dispatch to UnaryFunction for a fixed owner. A non-Request2 argument
 * fails the cast with ClassCastException.
 */
package unnamed;

class OwnerArgFunction implements UnaryFunction{
   private final EventDispatcher owner;

    public OwnerArgFunction(EventDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object requestData) {
        return EventDispatcher.dispatch(owner,(Request2) requestData);
    }
}
