/*
 * Casts its argument to LayoutNode and returns LayoutNodeUtils.map of it; other inputs throw
 * ClassCastException.
 */
package unnamed;

class HsEventMapper implements UnaryFunction {
    public static final HsEventMapper INSTANCE = new HsEventMapper();

    @Override
    public Object invoke(Object obj) {
        return LayoutNodeUtils.map((LayoutNode) obj);
    }

    public HsEventMapper() {
    }
}
