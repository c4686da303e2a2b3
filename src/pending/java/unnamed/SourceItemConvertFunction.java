/*
 * An Invokable singleton that casts its argument to SourceItem and returns the result of
 * SourceItemConverter.convert. Any other argument type throws ClassCastException.
 */
package unnamed;

class SourceItemConvertFunction implements Invokable {
    public static final SourceItemConvertFunction INSTANCE = new SourceItemConvertFunction();

    @Override
    public Object invoke(Object item) {
        return SourceItemConverter.convert((SourceItem) item);
    }

    public SourceItemConvertFunction() {}
}
