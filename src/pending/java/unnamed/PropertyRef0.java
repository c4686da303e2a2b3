/*
 * Abstract base for a mutable property reference that takes no arguments: subclasses supply get
 * and set. The getter, setter and delegate are forwarded to getReflected() cast to PropertyImpl0,
 * and computeReflected supplies Reflection.mutableProperty0(this).
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class PropertyRef0 extends MutablePropertyReference implements PropertyImpl0 {
   public PropertyRef0() {
   }

   @SinceKotlin(version = "1.1")
   public PropertyRef0(Object receiver) {
      super(receiver);
   }

   @SinceKotlin(version = "1.4")
   public PropertyRef0(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   protected ReflectedCallable computeReflected() {
      return Reflection.mutableProperty0(this);
   }

   @Override
   @SinceKotlin(
      version = "1.1"
   )
   public Object getDelegate() {
      return ((PropertyImpl0)this.getReflected()).getDelegate();
   }

   @Override
   public abstract Object get();

   @Override
   public Object invoke() {
      // Invoking the reference with no arguments just reads its current value.
      return this.get();
   }

   public abstract void set(Object value);

   @Override
   public PropertyImpl1.Getter getGetter() {
      return ((PropertyImpl0)this.getReflected()).getGetter();
   }

   @Override
   public PropertyImpl0.Setter getSetter() {
      return ((PropertyImpl0)this.getReflected()).getSetter();
   }
}
