/*
 * Base for bound, mutable property references; each constructor hands the receiver and the owner,
 * name, signature and flags metadata straight to BoundReference.
 */
package unnamed;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractMutablePropertyReference extends BoundReference implements MutableProperty {
    public AbstractMutablePropertyReference() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public AbstractMutablePropertyReference(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public AbstractMutablePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    /**
     * Both accessors are redeclared abstract and non-null, so each concrete subclass must supply a
     * setter and a getter.
     */
    @Override
    @NotNull
    public abstract MutableProperty.PropertySetter getSetter();

    @Override
    @NotNull
    public abstract PropertyAccessors.PropertyGetter getGetter();

}
