package unnamed;

/**
 * This is a single-method callback. EVENT is the type of the value handed to onCall.
 */
public interface TypedEventCallback<EVENT> {

    /**
     * On call.
     *
     * @param event the event
     */
    void onCall(EVENT event);
}
