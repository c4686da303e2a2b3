package unnamed;

class ProviderSupplier3 implements xt2 {
  private final ReflectTypeReference typeReference;

  public ProviderSupplier3(ReflectTypeReference reflectTypeReference) {
    this.typeReference = reflectTypeReference;
  }

  /**
   * Each call extracts the arguments again; nothing is cached.
   */
  @Override
  public Object invoke() {
    return ReflectTypeReference.extractJavaArguments(this.typeReference);
  }
}
