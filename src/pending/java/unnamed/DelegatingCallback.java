/*
 * Singleton TaskCallback that forwards complete, error and cancel events to one replaceable
 * listener, dropping them while none is set.
 */
package unnamed;

public class DelegatingCallback implements TaskCallback {

    public static DelegatingCallback getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DelegatingCallback() {
    }

    private TaskCallback listener;

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        if (null != listener) {
            listener.onComplete();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (null != listener) {
            listener.onError(throwable);
        }
    }

    @Override
    public void onCancel() {
        if (null != listener) {
            listener.onCancel();
        }
    }

    /**
     * The instance is built when this holder class is first loaded, which is on the first
     * getInstance call.
     */
    private static final class SingletonHolder {
        private static final DelegatingCallback INSTANCE = new DelegatingCallback();
    }
}
