/*
 * Function0 closure that captures a DetectController, a FieldInfo and an ObjectRef, and passes all
 * three to the static DetectController.evaluate on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ParamsInvoker implements Function0 {

  private final DetectController handler;
  private final FieldInfo fieldInfo;
  private final ObjectRef objectRef;

  public ParamsInvoker(DetectController handler, FieldInfo fieldInfo, ObjectRef objectRef) {
    this.handler = handler;
    this.fieldInfo = fieldInfo;
    this.objectRef = objectRef;
  }

  @Override
  public Object invoke() {
    return DetectController.evaluate(handler, fieldInfo, objectRef);
  }
}
