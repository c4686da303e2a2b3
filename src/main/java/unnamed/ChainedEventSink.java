/*
 * Forwards every call unchanged to the next sink in the chain. When next is null the chain ends:
 * void calls do nothing and obtainSession returns null. A subclass can override any method and
 * call super to pass the event on.
 */
package unnamed;

public class ChainedEventSink {
    /**
     * Next sink in the chain, set once by the constructor; null marks the tail.
     */
    protected ChainedEventSink next;

    /**
     * Passes the request down the chain until some sink returns a session. If no sink in the chain
     * overrides this method, the result is null.
     */
    public CodeVisitor obtainSession(int i, int i2, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            return sink.obtainSession(i, i2, j);
        }
        return null;
    }

    public ChainedEventSink(ChainedEventSink sink) {
        this.next = sink;
    }

    public void flush() {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.flush();
        }
    }

    public void onEvent(String str, int i, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onEvent(str, i, j);
        }
    }

    public void onPair(int i, ByteArrayWrapper wrapper, int i2, ByteArrayWrapper wrapper2, int i3, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onPair(i, wrapper, i2, wrapper2, i3, j);
        }
    }

    public void onBatch(int i, int i2, ByteArrayWrapper[] wrapperArr, int i3, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onBatch(i, i2, wrapperArr, i3, j);
        }
    }

    public void onQuad(ByteArrayWrapper wrapper, ByteArrayWrapper wrapper2, ByteArrayWrapper wrapper3, ByteArrayWrapper wrapper4, int i, int i2, int i3, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onQuad(wrapper, wrapper2, wrapper3, wrapper4, i, i2, i3, j);
        }
    }

    public void onNode(ByteArrayWrapper wrapper, String str, int i, long j) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onNode(wrapper, str, i, j);
        }
    }

    public void onData(int i, int i2, long j, byte[] bArr) {
        ChainedEventSink sink = this.next;
        if (sink != null) {
            sink.onData(i, i2, j, bArr);
        }
    }
}
