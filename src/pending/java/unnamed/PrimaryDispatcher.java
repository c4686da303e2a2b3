/*
 * Singleton Kotlin two-argument function that casts its arguments to Task and MemberSignature,
 * delegates to RequestProcessor.processPrimary and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
class PrimaryDispatcher implements Function2 {
    public static final PrimaryDispatcher INSTANCE = new PrimaryDispatcher();

    public PrimaryDispatcher() {
    }

    @Override // unnamed.Function2
    public Object invoke(Object task, Object signature) {
        return RequestProcessor.processPrimary((Task) task, (MemberSignature) signature);
    }
}
