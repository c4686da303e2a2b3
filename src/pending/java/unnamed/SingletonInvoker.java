/*
 * Stateless Function1 with a shared INSTANCE; it casts its argument to BuiltIns and resolves it
 * through ProcessInfoHolder.instance.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class SingletonInvoker implements Function1 {

  public static final SingletonInvoker INSTANCE = new SingletonInvoker();

  @Override
  public Object invoke(Object p1) {
    return ProcessInfoHolder.instance.resolve((BuiltIns) p1);
  }

  public SingletonInvoker() {}
}
