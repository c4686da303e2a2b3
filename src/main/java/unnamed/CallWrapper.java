/*
 * Adapts a ServiceMethodCall to Cancelable, cancelling only a non-null call that is not yet
 * canceled or executed.
 */
package unnamed;

public class CallWrapper implements Cancelable {

    private ServiceMethodCall call;

    public CallWrapper(ServiceMethodCall call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        if (call != null && !call.isCanceled() && !call.isExecuted()) {
            call.cancel();
        }
    }

}
