/*
 * Adapter whose invoke() calls PrimitiveTypeHolder's static accessor lambda with the holder
 * captured at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class AccessorSupplier implements unnamed.Function0 {
  private final PrimitiveTypeHolder owner;

  public AccessorSupplier(PrimitiveTypeHolder owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return PrimitiveTypeHolder.accessor$PrimitiveType$lambda1(this.owner);
  }
}
