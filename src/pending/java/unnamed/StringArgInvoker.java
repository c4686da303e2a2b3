/*
 * Function1 that casts its argument to MethodBuilder and passes it, with the captured string, to
 * MessageDispatcher.dispatch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringArgInvoker implements Function1 {

  private final String arg;

  public StringArgInvoker(String arg) {
    this.arg = arg;
  }

  @Override
  public Object invoke(Object p1) {
    return MessageDispatcher.dispatch(arg, (ClassSignatures.ClassBuilder.MethodBuilder) p1);
  }
}
