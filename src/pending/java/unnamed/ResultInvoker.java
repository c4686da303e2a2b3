/*
 * Function0 adapter whose invoke returns Computation.compute applied to the Computation captured
 * at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ResultInvoker implements Function0 {

    private final Computation source;

    public ResultInvoker(Computation descriptionModelStateSource) {
        source = descriptionModelStateSource;
    }

    @Override
    public Object invoke() {
        return Computation.compute(source);
    }
}
