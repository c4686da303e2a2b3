/*
 * Casts its argument to Copyable and returns CopyableConverter.convert of it, which throws
 * ClassCastException for other types.
 */
package unnamed;

class ObjectConverter implements UnaryFunction {
    public static final ObjectConverter INSTANCE = new ObjectConverter();

    public ObjectConverter() {
    }

    @Override
    public Object invoke(Object obj) {
        return CopyableConverter.convert((Copyable) obj);
    }
}
