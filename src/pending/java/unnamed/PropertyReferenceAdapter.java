/*
 * Adapter over MutablePropertyRef whose get and set forward to the getter's and setter's call.
 */
package unnamed;

import kotlin.SinceKotlin;

public class PropertyReferenceAdapter extends MutablePropertyRef {
    @SinceKotlin(version = "1.4")
    public PropertyReferenceAdapter(Class<?> owner, String name, String signature, int arity) {
        super(CallableConstants.NO_RECEIVER, owner, name, signature, arity);
    }

    @SinceKotlin(version = "1.4")
    public PropertyReferenceAdapter(Object receiver, Class<?> owner, String name, String signature, int arity) {
        super(receiver, owner, name, signature, arity);
    }

    public PropertyReferenceAdapter(DeclarationContainer owner, String name, String signature) {
        // Takes the owner class from TargetClassProvider, so owner must implement it; the last
        // argument is 0 for a MutablePropertyMarker owner and 1 otherwise.
        super(CallableConstants.NO_RECEIVER, ((TargetClassProvider) owner).getTargetClass(), name, signature, (!(owner instanceof MutablePropertyMarker)) ? 1 : 0);
    }

    @Override
    public Object get() {
        return getGetter().call();
    }

    @Override
    public void set(Object value) {
        getSetter().call(value);
    }
}
