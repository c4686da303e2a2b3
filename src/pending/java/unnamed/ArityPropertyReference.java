/*
 * Passes an arity, a receiver, a class, two strings and an int flag up to
 * ArityPropertyReferenceBase; constructors without a receiver argument pass
 * CallableConstants.NO_RECEIVER.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ArityPropertyReference extends ArityPropertyReferenceBase {
    @SinceKotlin(version = "1.4")
    public ArityPropertyReference(int arity, Class cls, String str, String str2, int i) {
        super(arity, CallableConstants.NO_RECEIVER, cls, str, str2, i);
    }

    @SinceKotlin(version = "1.4")
    public ArityPropertyReference(int arity, Object obj, Class cls, String str, String str2, int i) {
        super(arity, obj, cls, str, str2, i);
    }

    /**
     * The container must also be a TargetClassProvider, or the cast throws; the flag is 0 for a
     * MutablePropertyMarker container and 1 otherwise.
     */
    public ArityPropertyReference(int arity, DeclarationContainer declarationContainer, String str, String str2) {
        super(arity, CallableConstants.NO_RECEIVER, ((TargetClassProvider) declarationContainer).getTargetClass(), str, str2, !(declarationContainer instanceof MutablePropertyMarker) ? 1 : 0);
    }
}
