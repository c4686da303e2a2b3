/*
 * Adapts AnnotationDataFunctions.compute to BiFunction by casting both arguments, so wrong types
 * throw ClassCastException.
 */
package unnamed;

class ComputeFunction implements BiFunction {

    public static final ComputeFunction INSTANCE = new ComputeFunction();

    @Override
    public Object invoke(Object data, Object context) {
        return AnnotationDataFunctions.compute((AnnotationData)data, (LookupContext)context);
    }

    public ComputeFunction() {}
}
