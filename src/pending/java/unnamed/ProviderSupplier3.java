/*
 * Returns ReflectTypeReference.extractJavaArguments for the reference given at construction,
 * computing it anew on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProviderSupplier3 implements Function0 {
  private final ReflectTypeReference typeReference;

  public ProviderSupplier3(ReflectTypeReference reflectTypeReference) {
    this.typeReference = reflectTypeReference;
  }

  @Override
  public Object invoke() {
    return ReflectTypeReference.extractJavaArguments(this.typeReference);
  }
}
