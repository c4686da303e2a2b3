package unnamed;

/**
 * Adapts a FieldReferenceImpl to Supplier2. Each invoke calls FieldReferenceImpl.get on the
 * wrapped target.
 */
class WrappedServiceSupplier implements Supplier2 {
  private final FieldReferenceImpl target;

  public WrappedServiceSupplier(FieldReferenceImpl field) {
    this.target = field;
  }

  @Override
  public Object invoke() {
    return FieldReferenceImpl.get(this.target);
  }
}
