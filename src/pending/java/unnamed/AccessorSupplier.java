package unnamed;

/**
 * Defers the PrimitiveTypeHolder accessor call on owner until invoke runs.
 */
class AccessorSupplier implements unnamed.Supplier2 {
  private final PrimitiveTypeHolder owner;

  public AccessorSupplier(PrimitiveTypeHolder owner) {
    this.owner = owner;
  }

  @Override
  public Object invoke() {
    return PrimitiveTypeHolder.accessor$PrimitiveType$lambda1(this.owner);
  }
}
