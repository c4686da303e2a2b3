package unnamed;

/**
 * Fixes the binder's type arguments to ExtendedApiResult of TaskItem and TaskItem.
 */
public abstract class TaskListBase extends BaseTaskBinder<ExtendedApiResult<TaskItem>, TaskItem> {
}
