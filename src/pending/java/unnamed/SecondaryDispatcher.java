/*
 * Singleton Kotlin two-argument function that casts its arguments to Task and MemberSignature,
 * delegates to RequestProcessor.processSecondary and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
class SecondaryDispatcher implements Function2 {
    public static final SecondaryDispatcher INSTANCE = new SecondaryDispatcher();

    public SecondaryDispatcher() {
    }

    @Override // unnamed.Function2
    public Object invoke(Object task, Object signature) {
        return RequestProcessor.processSecondary((Task) task, (MemberSignature) signature);
    }
}
