/*
 * Callback contract for a managed WebSocket's lifecycle: open, text and byte messages, closing,
 * closed and failure.
 */
package unnamed;

import androidx.annotation.Nullable;

import okhttp3.Response;

import okio.ByteString;

public abstract class SocketEventListener {

    public abstract void onOpen(ManagedWebSocket webSocket, Response response);

    public abstract void onMessage(ManagedWebSocket webSocket, String text);

    public abstract void onMessage(ManagedWebSocket webSocket, ByteString bytes);

    /**
     * A second byte-message callback, separate from the ByteString onMessage overload; subclasses
     * must implement both.
     */
    public abstract void onMessageBytes(ManagedWebSocket webSocket, ByteString bytes);

    /**
     * The only callback with a default empty body, so overriding it is optional.
     */
    public void onClosed(ManagedWebSocket webSocket, int code, String reason) {
    }

    public abstract void onClosing(ManagedWebSocket webSocket, int code, String reason);

    public abstract void onFailure(ManagedWebSocket webSocket, Throwable t, @Nullable Response response);
}
