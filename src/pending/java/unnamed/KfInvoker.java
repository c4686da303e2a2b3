package unnamed;

/**
 * Adapts kf4.computeValue to Supplier2 for one bound holder.
 */
class KfInvoker implements Supplier2 {
  private final kf4 holder;
  
  public KfInvoker(kf4 holder) {
    this.holder = holder;
  }
  
  @Override
  public Object invoke() {
    return kf4.computeValue(this.holder);
  }
}
