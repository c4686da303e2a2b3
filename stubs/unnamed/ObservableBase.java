// Stands for the sign-in SDK's request callback: the answer of an account API request arrives
// through onSuccess, or through onError with the error code.
package unnamed;

public abstract class ObservableBase<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(T response, int error);
}
