/*
 * Adapts LinkNode to Traverser's children provider by returning LinkNodeUtils.children for each
 * node; a shared instance is exposed.
 */
package unnamed;

class IterableAdapter implements Traverser.ChildrenProvider<LinkNode, LinkNode<?>> {
    public static final IterableAdapter INSTANCE = new IterableAdapter();

    public IterableAdapter() {}

    @Override
    public java.lang.Iterable<LinkNode<?>> toIterable(LinkNode linkNode) {
        return LinkNodeUtils.children(linkNode);
    }
}
