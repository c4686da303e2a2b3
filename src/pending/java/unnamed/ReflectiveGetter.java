/*
 * Callable spec whose get() returns the result of calling its getter, with no receiver unless one
 * is passed. The container constructor requires a TargetClassProvider, takes its target class, and
 * passes flags 1, or 0 when the container is a MutablePropertyMarker.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ReflectiveGetter extends LocalVariableSpec {

    public ReflectiveGetter(DeclarationContainer container, String name, String signature) {
        super(CallableConstants.NO_RECEIVER, ((TargetClassProvider) container).getTargetClass(), name, signature, !(container instanceof MutablePropertyMarker) ? 1 : 0);
    }

    @Override
    public Object get() {
        return getGetter().call();
    }

    @SinceKotlin(version = "1.4")
    public ReflectiveGetter(Class cls, String name, String signature, int flags) {
        super(CallableConstants.NO_RECEIVER, cls, name, signature, flags);
    }

    @SinceKotlin(version = "1.4")
    public ReflectiveGetter(Object receiver, Class cls, String name, String signature, int flags) {
        super(receiver, cls, name, signature, flags);
    }
}
