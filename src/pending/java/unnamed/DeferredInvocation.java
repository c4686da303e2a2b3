/*
 * Captures a runner, task id and lazy request so that ReflectTypeReference.call runs with them
 * only when invoke() is called.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DeferredInvocation implements Function0 {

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
        // Each invoke makes a fresh call with the same captured arguments.
        return ReflectTypeReference.call(runner, taskId, request);
    }
}
