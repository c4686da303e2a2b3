// Stands for the sign-in SDK's callback of a plain request (no model in the answer), such as
// stopping the cancellation of an account.
package unnamed;

public abstract class PlainRequestCallback extends ObservableBase<FlagSpec> {
}
