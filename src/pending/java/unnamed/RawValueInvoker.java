/*
 * Kotlin function that casts its argument to uo4 and returns ProfileConverter.convertDescriptor of
 * it, with a shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class RawValueInvoker implements Function1 {

    public static final RawValueInvoker INSTANCE = new RawValueInvoker();

    @Override
    public Object invoke(Object p1) {
        uo4 run = (uo4) p1;
        return ProfileConverter.convertDescriptor(run);
    }

    public RawValueInvoker() {
    }

}
