/*
 * Wraps two fixed strings as a Kotlin one-argument function that passes each entry with both
 * strings to OpenedResultHandler.dispatch and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class OpenedResultAdapter implements Function1 {

    /**
     * Both strings are set once in the constructor and are passed to dispatch in this order on
     * every call.
     */
    private final String first;
    private final String second;

    public OpenedResultAdapter(final String first, final String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object v) {
        // Throws ClassCastException when v is not a ClassBuilder.MethodBuilder.Entry.
        return OpenedResultHandler.dispatch(first, second, (ClassBuilder.MethodBuilder.Entry) v);
    }
}
