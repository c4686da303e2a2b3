/*
 * Contract for a queue of byte buffers: offer adds one, and get takes one using a timeout.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ByteBufferQueue {
    public ByteBuffer get(int timeout);
    public void offer(ByteBuffer buffer);
}
