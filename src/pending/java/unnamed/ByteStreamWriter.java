/*
 * Serialises a stream of events into a tagged byte format on an OutputStream, each record starting
 * with a one-byte tag followed by raw wrapper bytes and helper-encoded numbers. Top-level events
 * (pairs, nodes, one data flag) are written straight to the stream, while obtainSession hands out
 * a MethodWriter whose records collect in one shared buffer and are written, after the session's
 * access byte, only when visitEnd is called. onEvent must run before any session that pads with
 * zeros, since the pointer size it stores sets those pad lengths. Every I/O failure is rethrown
 * unchecked as RuntimeException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class ByteStreamWriter extends ChainedEventSink
{
    /**
     * Shared by every MethodWriter this instance creates; sessions must not overlap, or their
     * records mix before one visitEnd writes and resets it.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final OutputStream out;
    /**
     * Zero until onEvent sets it, and while zero every zero-padding step writes nothing.
     */
    private int pointerSize = 0;

    public ByteStreamWriter(OutputStream out)
    {
        // null means no downstream sink; this class emits output itself rather than forwarding.
        super(null);
        this.out = out;
    }

    @Override
    public void flush()
    {
        try
        {
            this.out.flush();
        }
        catch (Throwable e)
        {
            // Wrapped because the overridden event methods declare no checked exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEvent(String version, int pointerSize, long timeOffset)
    {
        try
        {
            this.pointerSize = pointerSize;
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPair(int flags, ByteArrayWrapper key, int keyOffset, ByteArrayWrapper value, int valueOffset, long timeOffset)
    {
        try
        {
            // Tag 2 followed by key bytes then value bytes, with no length prefix between them.
            this.out.write(2);
            this.out.write(key.getBytes());
            this.out.write(value.getBytes());
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Batch and quad events produce no output.
     */
    @Override
    public void onBatch(int flags, int apiLevel, ByteArrayWrapper[] entries, int subSdrs, long timeOffset)
    {
    }

    @Override
    public void onQuad(ByteArrayWrapper apkPkg, ByteArrayWrapper apkPaths, ByteArrayWrapper libPath, ByteArrayWrapper packageName, int bootedAt, int deviceId, int apiLevel, long timeOffset)
    {
    }

    @Override
    public void onNode(ByteArrayWrapper key, String path, int sdrLink, long timeOffset)
    {
        try
        {
            this.out.write(1);
            // The long offset is narrowed to int before DataStreams.writeShort encodes it.
            DataStreams.writeShort(this.out, (int)timeOffset);
            this.out.write(key.getBytes());
            DataStreams.writeString(this.out, path);
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onData(int flags, int offset, long timeOffset, byte[] sessionId)
    {
        // Only flag value 0x2C is written, as a single byte; other flag values, the offset and the
        // session id are not recorded.
        switch (flags)
        {
            case 0x2C:
                try
                {
                    this.out.write(flags);
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public MethodWriter obtainSession(int flags, int ownerFlags, long command)
    {
        try {
            // Each call returns a new session, but all of them share this writer's buffer and
            // pointer size.
            return new MethodWriter(flags, ownerFlags, command);
        }
        catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Records one method's events into the outer buffer; nothing reaches the stream until
     * visitEnd.
     */
    private class MethodWriter extends CodeVisitor
    {
        /**
         * Written as one byte, its low 8 bits, ahead of the buffered records at visitEnd.
         */
        private final int access;
        private final int argCount;
        private final long timestamp;

        MethodWriter(int access, int argCount, long timestamp)
        {
            super((CodeVisitor)null);
            this.access = access;
            this.argCount = argCount;
            this.timestamp = timestamp;
        }

        @Override
        public void visitLabelLine(ByteArrayWrapper label, int line)
        {
            try
            {
                // Tag 4 and the label bytes; the line number is not recorded.
                ByteStreamWriter.this.buffer.write(4);
                ByteStreamWriter.this.buffer.write(label.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitEnd()
        {
            try
            {
                // Order matters: access byte first, then the buffered records, then reset so the
                // next session starts empty; if a write fails the buffer is not reset.
                ByteStreamWriter.this.out.write(this.access);
                ByteStreamWriter.this.out.write(ByteStreamWriter.this.buffer.toByteArray());
                ByteStreamWriter.this.buffer.reset();
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitOpcodeLabel(int opcode, ByteArrayWrapper op)
        {
            try
            {
                // The opcode itself serves as the tag; for opcode 1 a pointer-sized run of zeros
                // follows, e.g. 8 zero bytes when pointerSize is 8.
                ByteStreamWriter.this.buffer.write(opcode);
                ByteStreamWriter.this.buffer.write(op.getBytes());
                if (opcode == 1)
                {
                    DataStreams.writeZeros(ByteStreamWriter.this.buffer, ByteStreamWriter.this.pointerSize);
                }
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitTryBlock(ByteArrayWrapper from, int startPc, ByteArrayWrapper handler, ByteArrayWrapper methodLine, int finalizeLine, TaggedKey[] sdrIdx, TaggedKey[] clientIdx)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(32);
                ByteStreamWriter.this.buffer.write(from.getBytes());
                ByteStreamWriter.this.buffer.write(handler.getBytes());
                ByteStreamWriter.this.buffer.write(methodLine.getBytes());
                // Two pointers' worth of zeros: with pointerSize 4 this writes 8 bytes.
                DataStreams.writeZeros(ByteStreamWriter.this.buffer, ByteStreamWriter.this.pointerSize << 1);
                DataStreams.writeShort(ByteStreamWriter.this.buffer, finalizeLine);
                // A fixed zero short sits between finalizeLine and the first count.
                DataStreams.writeShort(ByteStreamWriter.this.buffer, 0);
                DataStreams.writeShort(ByteStreamWriter.this.buffer, sdrIdx.length);

                // Count first, then per entry the owner blob, the index as one byte and the
                // payload; a null array fails at the count and surfaces as RuntimeException.
                for (TaggedKey linkIdx : sdrIdx)
                {
                    DataStreams.writeBlob(ByteStreamWriter.this.buffer, linkIdx.owner);
                    ByteStreamWriter.this.buffer.write(linkIdx.index);
                    DataStreams.writeValue(ByteStreamWriter.this.buffer, linkIdx.payload);
                }

                DataStreams.writeShort(ByteStreamWriter.this.buffer, clientIdx.length);

                // Client entries carry owner and index only, without a payload.
                for (TaggedKey sdkManaged : clientIdx)
                {
                    DataStreams.writeBlob(ByteStreamWriter.this.buffer, sdkManaged.owner);
                    ByteStreamWriter.this.buffer.write(sdkManaged.index);
                }
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitIntLabel(int label, ByteArrayWrapper op)
        {
            try
            {
                // Tag 254, then the label as a full int, then the op bytes.
                ByteStreamWriter.this.buffer.write(254);
                DataStreams.writeInt(ByteStreamWriter.this.buffer, label);
                ByteStreamWriter.this.buffer.write(op.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitIntInsn(ByteArrayWrapper stream, int opcode, int operand)
        {
            try
            {
                // This and the other plain instruction visitors write only a tag and the stream
                // bytes; opcode and operand values are not part of the record.
                ByteStreamWriter.this.buffer.write(3);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitBytesInsn(ByteArrayWrapper stream, int opcode, ByteArrayWrapper sdrId, byte[] bytes)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(33);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
                ByteStreamWriter.this.buffer.write(sdrId.getBytes());
                DataStreams.writeInt(ByteStreamWriter.this.buffer, bytes.length);
                ByteStreamWriter.this.buffer.write(bytes);
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitVarInsn(ByteArrayWrapper stream, int opcode, int var)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(2);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitTypeInsn(ByteArrayWrapper stream, int opcode, int type)
        {
            try
            {
                // Tag 142 still fits one byte, since OutputStream.write(int) keeps only the low 8
                // bits.
                ByteStreamWriter.this.buffer.write(142);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitFrameBytes(ByteArrayWrapper stream, int opcode, int localIndex, ByteArrayWrapper sdrId, byte[] data)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(34);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
                DataStreams.writeInt(ByteStreamWriter.this.buffer, localIndex);
                ByteStreamWriter.this.buffer.write(sdrId.getBytes());
                // Copies exactly localIndex × pointerSize bytes, e.g. 3 × 8 = 24; data shorter
                // than that makes the write throw IndexOutOfBoundsException, rethrown as
                // RuntimeException.
                int minLength = localIndex * ByteStreamWriter.this.pointerSize;
                ByteStreamWriter.this.buffer.write(data, 0, minLength);
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitMultiBytes(int flags, ByteArrayWrapper stream, int localIndex, int idx, int linkIdx, byte[] sdrId)
        {
            try
            {
                // Here the flags value is the tag, written as its low byte; linkIdx is likewise
                // written as a single byte.
                ByteStreamWriter.this.buffer.write(flags);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
                DataStreams.writeInt(ByteStreamWriter.this.buffer, idx);
                ByteStreamWriter.this.buffer.write(linkIdx);
                ValueType type = ValueType.getType(linkIdx);
                // Char and byte arrays get no padding; other types get idx elements of the size
                // ValueType reports for the pointer size, e.g. idx 5 with size 4 gives 20 zero
                // bytes.
                if (type != ValueType.CHAR && type != ValueType.BYTE)
                {
                    int minLength = idx * ValueType.getType(linkIdx).getSize(ByteStreamWriter.this.pointerSize);
                    DataStreams.writeZeros(ByteStreamWriter.this.buffer, minLength);
                }
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitJumpInsn(ByteArrayWrapper stream, int opcode)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(6);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void visitFieldInsn(ByteArrayWrapper stream, int opcode, int field)
        {
            try
            {
                ByteStreamWriter.this.buffer.write(8);
                ByteStreamWriter.this.buffer.write(stream.getBytes());
            }
            catch (Throwable e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
