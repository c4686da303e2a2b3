/*
 * OkHttp WebSocket extended with a terminate operation alongside close and cancel.
 */
package unnamed;

import okhttp3.WebSocket;

public interface ManagedWebSocket extends WebSocket {
  void terminate();
}
