/*
 * Children provider for Traverser that casts each node to CallableDescriptor2 and delegates to
 * EventProcessor.getChildren. INSTANCE is a shared instance.
 */
package unnamed;

class TreeChildrenProvider implements Traverser.ChildrenProvider {
    public static final TreeChildrenProvider INSTANCE = new TreeChildrenProvider();

    public TreeChildrenProvider() {
    }

    @Override
    public Iterable iterate(Object callableDescriptor2) {
        return EventProcessor.getChildren((CallableDescriptor2) callableDescriptor2);
    }
}
