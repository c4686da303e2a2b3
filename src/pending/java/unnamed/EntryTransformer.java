/*
 * Shared Function1 that casts its argument to uo4 and returns EntryTransforms.transform of it; an
 * argument of any other type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class EntryTransformer implements Function1 {
    public static final EntryTransformer INSTANCE = new EntryTransformer();

    @Override
    public Object invoke(Object obj) {
        return EntryTransforms.transform((uo4) obj);
    }

    public EntryTransformer() {}
}
