/*
 * Callback interface that receives an error as an integer code and a message.
 */
package unnamed;

public interface CodeMessageCallback {
    void onError(int code, String message);
}
