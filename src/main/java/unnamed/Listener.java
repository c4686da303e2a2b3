/*
 * Reports either an error with a code and message, or completion.
 */
package unnamed;

public interface Listener {
   void onError(int code, String message);

   void onFinished();
}
