/*
 * Base for mutable property references. Subclasses supply get and set, while the getter, setter
 * and delegate are read from the reflected object that ReflectionFactories.mutablePropertyFor
 * creates. invoke simply calls get.
 */
package unnamed;

import kotlin.SinceKotlin;

public abstract class MutablePropertyRef extends MutablePropertyRefBase implements MutableProperty {

	public MutablePropertyRef() {
	}

	@SinceKotlin(version = "1.1")
	public MutablePropertyRef( Object receiver) {
		super(receiver);
	}

	@SinceKotlin(version = "1.4")
	public MutablePropertyRef( Object owner,  Class ownerClass,  String  name,  String  signature, int flags) {
		super(owner, ownerClass, name, signature, flags);
	}

	@Override
    protected ReflectFunction computeReflected() {
		return ReflectionFactories.mutablePropertyFor(this);
	}

	@SinceKotlin(version = "1.1")
	@Override
    public Object getDelegate() {
		// The reflected object is cast to MutableProperty, so the factory's result has to
		// implement it.
		return ((MutableProperty) getReflected()).getDelegate();
	}

	@Override
    public Object invoke() {
		return get();
	}

	@Override
    public NoArgProperty.PropertyGetter getGetter() {
        return ((MutableProperty) getReflected()).getGetter();
    }

	@Override
	public abstract Object get();

	@Override
    public  MutableProperty.Setter getSetter() {
        return ((MutableProperty) getReflected()).getSetter();
    }

	public abstract void set(Object value);
}
