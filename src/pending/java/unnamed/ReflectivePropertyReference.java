/*
 * Abstract base for a mutable property reference: subclasses supply get and set, and invoke
 * delegates to get. getDelegate, getGetter and getSetter forward to the object from getReflected,
 * cast to xf4. computeReflected supplies that object through
 * ReflectionFactories.parameterizedTypeFor.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class ReflectivePropertyReference extends MutablePropertyRef2 implements xf4 {
    public ReflectivePropertyReference() {
    }

    @Override
    protected ReflectFunction computeReflected() {
        return ReflectionFactories.parameterizedTypeFor(this);
    }

    @Override
    public abstract Object get(Object receiver);

    @Override
    @SinceKotlin(version = "1.1")
    public Object getDelegate(Object receiver) {
        // Throws ClassCastException if the reflected object is not an xf4; getGetter and getSetter
        // rely on the same cast.
        return ((xf4)this.getReflected()).getDelegate(receiver);
    }

    @Override
    public xf4.OooO00o getSetter() {
        return ((xf4)this.getReflected()).getSetter();
    }

    @Override
    public Property3.OooO00o getGetter() {
        return ((xf4)this.getReflected()).getGetter();
    }

    @Override
    public abstract void set(Object receiver, Object value);

    @Override
    public Object invoke(Object receiver) {
        return this.get(receiver);
    }

    @SinceKotlin(version = "1.1")
    public ReflectivePropertyReference(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public ReflectivePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
