/*
 * Wraps five values fixed at construction in a one-argument function: each invoke passes them,
 * with its argument cast to Callback2, to ListProcessor.process and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;

class BoundInvoker2 implements Function1 {
    private final SortableItem mapper;
    private final List args;
    private final vm9 transformer;
    private final boolean flag;
    private final MemberScope2 callback;

    public BoundInvoker2(SortableItem mapper, List args, vm9 transformer, boolean flag, MemberScope2 callback) {
        this.mapper = mapper;
        this.args = args;
        this.transformer = transformer;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object input) {
        return ListProcessor.process(mapper, args, transformer, flag, callback, (Callback2) input);
    }
}
