package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Function0 that postpones kf4.OooooOO on the captured owner and method name until invoke is
 * called.
 */
class ReflectiveInvoker2 implements Function0 {
    private final kf4 owner;
    private final String methodName;

    public ReflectiveInvoker2(kf4 owner, String methodName) {
        this.owner = owner;
        this.methodName = methodName;
    }

    @Override public Object invoke() {
        return kf4.OooooOO(owner, methodName);
    }
}
