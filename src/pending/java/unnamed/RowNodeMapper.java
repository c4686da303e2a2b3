/*
 * Adapts ValueConverter.convert to UnaryFunction; a non-null argument that is not a RowNode makes
 * the cast throw.
 */
package unnamed;

class RowNodeMapper implements UnaryFunction {
    public static final RowNodeMapper INSTANCE = new RowNodeMapper();

    @Override
    public Object invoke(Object obj) {
        return ValueConverter.convert((RowNode) obj);
    }

    public RowNodeMapper() {
    }
}
