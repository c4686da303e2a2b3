package unnamed;

/**
 * Supplier that holds an owner, an index and lazy parameters and defers the real work until invoke
 * is called.
 */
class DeferredInvocation2 implements Supplier {
    private final TaskRunner2 owner;
    private final int index;
    private final Lazy params;

    public DeferredInvocation2(TaskRunner2 taskRunner2, int i, Lazy params) {
        this.owner = taskRunner2;
        this.index = i;
        this.params = params;
    }

    @Override // unnamed.Supplier
    public Object invoke() {
        // Passes all three captured values to the static TaskRunner2.runDeferred and returns its
        // result.
        return TaskRunner2.runDeferred(this.owner, this.index, this.params);
    }
}
