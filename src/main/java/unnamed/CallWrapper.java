package unnamed;

public class CallWrapper implements Cancelable {

    private Call2 call;

    public CallWrapper(Call2 call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        // A null, already canceled or already executed call is left alone.
        if (call != null && !call.isCanceled() && !call.isExecuted()) {
            call.cancel();
        }
    }

}
