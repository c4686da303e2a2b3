/*
 * Property reference that reads its value by calling its getter on the receiver passed to get.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ReflectiveProperty extends unnamed.PropertyReferenceBase {

  /**
   * Takes the owner class from the container, which must implement TargetClassProvider. It passes
   * flag 0 for a MutablePropertyMarker container and 1 otherwise, with no bound receiver.
   */
  public ReflectiveProperty(unnamed.DeclarationContainer container, String name, String signature) {
    super(
      CallableConstants.NO_RECEIVER,
      ((TargetClassProvider) container).getTargetClass(),
      name,
      signature,
      container instanceof MutablePropertyMarker ? 0 : 1);
  }

  @Override
  public Object get(Object receiver) {
    return getGetter().call(receiver);
  }

  @SinceKotlin(version = "1.4")
  public ReflectiveProperty(Class ownerClass, String name, String signature, int bits) {
    super(CallableConstants.NO_RECEIVER, ownerClass, name, signature, bits);
  }

  @SinceKotlin(version = "1.4")
  public ReflectiveProperty(Object bound, Class ownerClass, String name, String signature, int bits) {
    super(bound, ownerClass, name, signature, bits);
  }
}
