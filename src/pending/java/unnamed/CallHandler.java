/*
 * Forwards each call event's JSON to the held listener, and does nothing when getListener returns
 * null.
 */
package unnamed;

public class CallHandler extends ListenerHolder<CallEvent, JsonCallback> implements TypedEventCallback<CallEvent> {

    public CallHandler(JsonCallback listener) {
        super(listener);
    }

    @Override
    public void onCall(CallEvent event) {
        JsonCallback listener = getListener();
        if (listener != null) {
            listener.onJson(event.getJson());
        }
    }
}
