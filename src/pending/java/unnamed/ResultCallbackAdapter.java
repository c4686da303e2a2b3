/*
 * Adapts a one-argument Kotlin function to ArHolder.Builder.applyResult, casting each argument to
 * Name and passing it with the stored builder and holder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ResultCallbackAdapter implements Function1 {
    private final ArHolder.Builder step;
    private final ArHolder flow;

    public ResultCallbackAdapter(ArHolder.Builder step, ArHolder flow) {
        this.step = step;
        this.flow = flow;
    }

    @Override
    public Object invoke(Object value) {
        return ArHolder.Builder.applyResult(step, flow, (Name) value);
    }
}
