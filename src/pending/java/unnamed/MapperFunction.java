package unnamed;

import kotlin.jvm.functions.Function1;
/**
 * Function object that converts a {@link CallableDescriptor2} via {@link ResultConverter}.
 */
class MapperFunction implements Function1 {

    public static final MapperFunction INSTANCE = new MapperFunction();

    public MapperFunction() {
    }


    @Override
    public Object invoke(Object data) {
        // Throws ClassCastException if data is not a CallableDescriptor2.
        return ResultConverter.convert((CallableDescriptor2) data);
    }


}
