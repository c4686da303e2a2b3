/*
 * Function-reference object whose constructors all pass through to FunctionBase. Only the third
 * takes a bound receiver; the others use NO_RECEIVER. The first casts the container to
 * ClassBasedContainer to get the owner class and sets flags to 1 unless it is a FieldValidator.
 */
package unnamed;

import kotlin.SinceKotlin;

public class FunctionReferenceAdapter extends FunctionBase{

    public FunctionReferenceAdapter(int arity, DeclarationContainer container, String name, String signature) {
        super(arity, CallableRef.NO_RECEIVER, ((ClassBasedContainer)container).getJavaClass(), name, signature, !(container instanceof FieldValidator) ? 1 : 0);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public FunctionReferenceAdapter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableRef.NO_RECEIVER, owner, name, signature, flags);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public FunctionReferenceAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
