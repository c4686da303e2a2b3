package unnamed;

/**
 * Holds the arguments so the call runs only when invoke is called, and again on every call.
 */
class DeferredInvocation implements Supplier2 {

    private final ReflectTypeReference runner;
    private final int taskId;
    private final Lazy request;

    public DeferredInvocation(ReflectTypeReference runner, int taskId, Lazy request) {
        this.runner = runner;
        this.taskId = taskId;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return ReflectTypeReference.call(runner, taskId, request);
    }
}
