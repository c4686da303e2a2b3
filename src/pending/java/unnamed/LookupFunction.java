/*
 * Adapts AnnotationDataFunctions.lookup to BiFunction, casting its arguments to AnnotationData and
 * LookupContext.
 */
package unnamed;

class LookupFunction implements BiFunction {

    public static final LookupFunction INSTANCE = new LookupFunction();

    public LookupFunction() {}

    @Override
    public Object invoke(Object data, Object context) {
        return AnnotationDataFunctions.lookup((AnnotationData)data, (LookupContext)context);
    }
}
