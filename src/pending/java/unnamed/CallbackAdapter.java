package unnamed;

/**
 * Lets an EventHub serve as a UnaryFunction. The argument must be an EventHub.EventArgs, or the
 * cast fails.
 */
class CallbackAdapter implements UnaryFunction {
  private final EventHub target;
  
  public CallbackAdapter(EventHub eventHub) {
    this.target = eventHub;
  }
  
  @Override
  public Object invoke(Object argument) {
    return EventHub.handleEvent(this.target, (EventHub.EventArgs)argument);
  }
}
