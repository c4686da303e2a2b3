package unnamed;

/**
 * Adapts ItemMapper.mapItem to UnaryFunction; the shared INSTANCE can be reused because the class
 * has no state.
 */
class ItemMapperFunction implements UnaryFunction {
    public static final ItemMapperFunction INSTANCE = new ItemMapperFunction();

    public ItemMapperFunction() {
    }

    @Override // unnamed.UnaryFunction
    public Object invoke(Object obj) {
        // Any argument that is not an ItemModel throws ClassCastException.
        return ItemMapper.mapItem((ItemModel) obj);
    }
}
