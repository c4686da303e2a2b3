/*
 * Defers ValueHolder.computeValue on the fixed target until invoke is called, and recomputes it on
 * every call.
 */
package unnamed;

class DeferredCall1 implements Supplier {

  private final ValueHolder target;

  public DeferredCall1(ValueHolder target) {
    this.target = target;
  }

  @Override
  public Object invoke() {
    return ValueHolder.computeValue(target);
  }
}
