/*
 * A property reference whose get and set forward to its getter and setter with the given receiver.
 * The three constructors differ in the owner and flags they pass to the superclass, and only the
 * last binds a receiver.
 */
package unnamed;

import kotlin.SinceKotlin;

public class MutableFieldReference extends PropertyRef2 {
  public MutableFieldReference(DeclarationContainer container, String name, String signature) {
      // The container must be a JavaClassOwner or the cast throws; flags are 0 for a
      // FieldValidator container and 1 for any other.
      super(CallableRef.NO_RECEIVER, ((JavaClassOwner) container).getJavaClass(), name, signature, !(container instanceof FieldValidator) ? 1 : 0);
  }

  @Override
  public Object get(Object receiver) {
      return getGetter().call(receiver);
  }

  @Override
  public void set(Object receiver, Object value) {
      getSetter().call(receiver, value);
  }

  @SinceKotlin(version = "1.4")
  public MutableFieldReference(Class ownerClass, String name, String signature, int flags) {
      super(CallableRef.NO_RECEIVER, ownerClass, name, signature, flags);
  }

  @SinceKotlin(version = "1.4")
  public MutableFieldReference(Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(receiver, ownerClass, name, signature, flags);
  }
}
