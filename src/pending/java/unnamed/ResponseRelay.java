/*
 * Hands each call event's data to the receiver from getReceiver, and does nothing when that
 * receiver is null.
 */
package unnamed;

public class ResponseRelay extends BaseCallHandler<CallEvent, CallReceiver> implements CallListener<CallEvent> {
    public ResponseRelay(CallReceiver receiver) {
        super(receiver);
    }
    @Override
    public void onCall(CallEvent event) {
        CallReceiver hookerResult = getReceiver();
        if (hookerResult != null) {
            hookerResult.onData(event.getData());
        }
    }
}
