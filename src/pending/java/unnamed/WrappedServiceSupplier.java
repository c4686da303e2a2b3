package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts a FieldReferenceImpl to Function0. Each invoke calls FieldReferenceImpl.get on the
 * wrapped target.
 */
class WrappedServiceSupplier implements Function0 {
  private final FieldReferenceImpl target;

  public WrappedServiceSupplier(FieldReferenceImpl field) {
    this.target = field;
  }

  @Override
  public Object invoke() {
    return FieldReferenceImpl.get(this.target);
  }
}
