package unnamed;

import kotlin.jvm.functions.Function1;
/**
 * Forwards the given result value to {@link ResultHandler#map} with the owner.
 */
class ResultMapperAdapter implements Function1 {

    private final ResultHandler owner;

    public ResultMapperAdapter(final ResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object v) {
        // Throws ClassCastException when v is not a ResultValue.
        return ResultHandler.map(owner, (ResultValue) v);
    }
}
