/*
 * Adapts a FqName task to Kotlin's Function1: invoke casts its argument to FqName and returns
 * TaskUtils.execute(task, argument).
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class TaskInvoker implements Function1 {

    private final FqName task;

    public TaskInvoker(FqName task) {
        super();

        this.task = task;
    }

    @Override
    public Object invoke(Object initializer) {
        return TaskUtils.execute(task, (FqName) initializer);
    }
}
