/*
 * Adapts KeyExtractors.extractKey to ObjectFunction by casting each argument to KeyedEntry.
 */
package unnamed;

@SuppressWarnings("rawtypes")
class KeyExtractorFunction implements ObjectFunction {
    public static final KeyExtractorFunction INSTANCE = new KeyExtractorFunction();

    @Override
    public Object invoke(final Object from) {
        return KeyExtractors.extractKey((KeyedEntry) from);
    }

    public KeyExtractorFunction() {}
}
