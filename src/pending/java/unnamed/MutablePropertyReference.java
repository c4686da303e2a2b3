/*
 * Property reference whose get and set call the getter and setter from getGetter and getSetter,
 * with the instance as first argument; the constructors supply receiver, class, two strings and an
 * int flag to ReflectivePropertyReference.
 */
package unnamed;

import kotlin.SinceKotlin;

public class MutablePropertyReference extends ReflectivePropertyReference {
    @Override
    public Object get(Object obj) {
        return getGetter().call(obj);
    }

    @Override
    public void set(Object obj, Object obj2) {
        getSetter().call(obj, obj2);
    }

    @SinceKotlin(version = "1.4")
    public MutablePropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @SinceKotlin(version = "1.4")
    public MutablePropertyReference(Class cls, String str, String str2, int i) {
        super(CallableConstants.NO_RECEIVER, cls, str, str2, i);
    }

    /**
     * The class comes from casting the container to TargetClassProvider; the flag is 0 for a
     * MutablePropertyMarker container, else 1.
     */
    public MutablePropertyReference(DeclarationContainer declarationContainer, String str, String str2) {
        super(CallableConstants.NO_RECEIVER, ((TargetClassProvider) declarationContainer).getTargetClass(), str, str2, !(declarationContainer instanceof MutablePropertyMarker) ? 1 : 0);
    }
}
