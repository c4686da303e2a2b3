package unnamed;

/**
 * Fixes the binder's type arguments to ExtendedApiResult of RequestConfig3 and RequestConfig3.
 */
public abstract class TaskListBase extends BaseListAdapter<ExtendedApiResult<RequestConfig3>, RequestConfig3> {
}
