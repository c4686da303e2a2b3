/*
 * Adapts MethodSignatures.INSTANCE.toSignature to SingleArgFunction and offers a shared INSTANCE.
 */
package unnamed;

import java.lang.reflect.Method;

class MethodTransformer implements SingleArgFunction {
    public static final MethodTransformer INSTANCE = new MethodTransformer();

    public MethodTransformer() {
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Method throws ClassCastException.
        return MethodSignatures.INSTANCE.toSignature((Method) obj);
    }
}
