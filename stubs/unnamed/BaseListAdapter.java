// Stands for the sign-in SDK's callback of a request whose answer carries a model (the
// ExtendedApiResult's config).
package unnamed;

public abstract class BaseListAdapter<R extends ExtendedApiResult<M>, M extends PushEvent> extends ObservableBase<R> {
}
