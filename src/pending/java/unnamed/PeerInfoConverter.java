/*
 * Stateless unary function that casts its argument to ItemModel and returns
 * ComparatorUtils.convert's result.
 */
package unnamed;

class PeerInfoConverter implements UnaryFunction {
    public static final PeerInfoConverter INSTANCE = new PeerInfoConverter();

    public PeerInfoConverter() {
    }

    @Override
    public Object invoke(Object data) {
        return ComparatorUtils.convert((ItemModel) data);
    }
}
