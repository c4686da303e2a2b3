/*
 * A pool that keeps nothing: get allocates a fresh heap buffer of the requested size on each call,
 * and offer drops the buffer it receives.
 */
package unnamed;

import java.nio.ByteBuffer;

public class EmptyByteBufferPool implements ByteBufferQueue {
  private EmptyByteBufferPool() { }

  public static final ByteBufferQueue EMPTY = new EmptyByteBufferPool();

  @Override
  public ByteBuffer get(int size) {
    return ByteBuffer.allocate(size);
  }

  @Override
  public void offer(ByteBuffer byteBuffer) { }
}
