/*
 * Exposes ResultConverter2.convert as a Kotlin one-argument function, shared through the stateless
 * INSTANCE singleton.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class SingleArgInvoker2 implements Function1 {
  public static final SingleArgInvoker2 INSTANCE = new SingleArgInvoker2();

  @Override public Object invoke(Object p1) {
    // A non-null argument that is not a Descriptor throws ClassCastException here.
    return ResultConverter2.convert((Descriptor) p1);
  }

  public SingleArgInvoker2() {}
}
