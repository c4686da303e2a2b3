/*
 * Adapts an EventDispatcher to UnaryFunction by casting each input to Request2 and passing it to
 * EventDispatcher.dispatch.
 */
package unnamed;

class ForwardingCallback implements UnaryFunction {

  private final EventDispatcher target;

  public ForwardingCallback(EventDispatcher target) {
    this.target = target;
  }

  @Override
  public Object invoke(Object input) {
    return EventDispatcher.dispatch(target, (Request2) input);
  }
}
