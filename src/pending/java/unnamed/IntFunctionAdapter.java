/*
 * Adapts IntConverter.mapInt to a Kotlin one-argument function; the argument must be a Number or a
 * ClassCastException is thrown.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class IntFunctionAdapter implements Function1 {

    private final IntConverter owner;

    public IntFunctionAdapter(IntConverter owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        return IntConverter.mapInt(this.owner, ((Number)p1).intValue());
    }

}
