package unnamed;

/**
 * Adapts the static ProviderHelper.computeValue to Supplier2, bound to one helper.
 */
class TdInvoker implements Supplier2 {
  private final ProviderHelper provider;
  
  public TdInvoker(ProviderHelper provider) {
    this.provider = provider;
  }
  
  @Override
  public Object invoke() {
    return ProviderHelper.computeValue(this.provider);
  }
}
