/*
 * Stateless Kotlin Function1 that casts its argument to CallableMemberDescriptor and returns
 * IntegerLiteralType.typeToString of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class SingletonInvoker3 implements Function1 {
    public static final SingletonInvoker3 INSTANCE = new SingletonInvoker3();

    @Override
    public Object invoke(Object p1) {
        return IntegerLiteralType.typeToString((CallableMemberDescriptor) p1);
    }

    public SingletonInvoker3() {}
}
