/*
 * Implements a property reference in which get is left to subclasses and invoke simply calls get.
 * getDelegate and getGetter are answered by the object getReflected returns. computeReflected
 * builds that object with ReflectionFactories.functionFor. It must implement Property3, otherwise
 * both casts throw ClassCastException.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class PropertyReferenceBase extends AbstractPropertyReference implements Property3 {
    public PropertyReferenceBase() {
    }

    @Override
    protected ReflectFunction computeReflected() {
        return ReflectionFactories.functionFor(this);
    }

    @Override
    @SinceKotlin(version = "1.1")
    public Object getDelegate(Object obj) {
        return ((Property3) getReflected()).getDelegate(obj);
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    @SinceKotlin(version = "1.1")
    public PropertyReferenceBase(Object obj) {
        super(obj);
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public Property3.Getter getGetter() {
        return ((Property3) getReflected()).getGetter();
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceBase(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
