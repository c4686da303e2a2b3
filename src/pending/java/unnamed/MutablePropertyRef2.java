/*
 * Abstract base for mutable property references on Property2, leaving subclasses to supply both
 * getter and setter. Its constructors pass straight through to Property2.
 */
package unnamed;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public abstract class MutablePropertyRef2 extends Property2 implements KMutableProperty2 {

    public MutablePropertyRef2() {
        super();
    }

    @SinceKotlin(version = "1.1")
    public MutablePropertyRef2(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public MutablePropertyRef2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    @NotNull
    public abstract KProperty2.Getter getGetter();

    @Override
    @NotNull
    public abstract KMutableProperty2.Setter getSetter();
}
