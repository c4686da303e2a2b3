/*
 * Callback for incoming messages, message events and a finish signal.
 */
package unnamed;

public interface PushListener {
    void onMessage(LayoutContainer message);

    void onEvent(ConstraintWidget messageEvent);

    void onFinish();
}
