/*
 * Callback interface that receives a single string through onMessage.
 */
package unnamed;

public interface StringCallback {
    void onMessage(String message);
}
