/*
 * Parses a heap dump in the HPROF binary layout from a stream in one forward pass and reports what
 * it finds to a ChainedEventSink and to per-dump CodeVisitor objects. accept reads the header
 * first, which fixes the ID width every later read depends on, then loops over top-level records,
 * dispatching each by its tag byte, and finally flushes the sink. Heap dump records are walked
 * sub-record by sub-record; each read helper returns the bytes it consumed so the loop can count
 * down the record's declared length.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class HprofReader {
    /**
     * Top-level record tags; any other tag is buffered whole and passed to the sink as raw data.
     */
    private static final int HPROF_UTF8 = 0x01;
    private static final int HPROF_LOAD_CLASS = 0x02;
    private static final int HPROF_FRAME = 0x04;
    private static final int HPROF_TRACE = 0x05;
    private static final int HPROF_HEAP_DUMP = 0x0c;
    private static final int HPROF_HEAP_DUMP_SEGMENT = 0x1c;

    private final InputStream input;
    /**
     * Width in bytes of every object ID in the dump; it stays 0 until readHeader accepts the
     * header value, so records can only be read after the header.
     */
    private int idSize = 0;

    public HprofReader(InputStream inputStream) {
        this.input = inputStream;
    }

    /**
     * Java evaluates arguments left to right, so the ID and then the two ints are read in stream
     * order; the returned idSize + 8 is deducted from the heap dump's remaining length.
     */
    private int readJniMonitor(CodeVisitor visitor) throws IOException {
        visitor.visitTypeInsn(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input), DataStreams.readInt(this.input));
        return this.idSize + 8;
    }

    private int readClassDump(CodeVisitor visitor) throws IOException {
        ByteArrayWrapper classId = DataStreams.readBlob(input, idSize);
        int stackTraceSerial = DataStreams.readInt(input);
        ByteArrayWrapper superClassId = DataStreams.readBlob(input, idSize);
        ByteArrayWrapper loaderId = DataStreams.readBlob(input, idSize);
        // Skips the four further ID-sized fields that follow the loader ID without reporting them.
        DataStreams.skipFully(input, idSize << 2);
        int instanceSize = DataStreams.readInt(input);

        // Seven IDs have been consumed (class, super class, loader and the four skipped); the
        // extra 10 covers the serial and instance size ints and the 2-byte constant count, so with
        // idSize 4 the total starts at 38.
        int size = idSize * 7;
        /*
         read constant pool
         */
        short constantCount = DataStreams.readShort(input);
        int bytesRead = size + 10;
        int k = 0;
        // Constant pool entries are skipped, not reported: a 2-byte index plus a typed value whose
        // width skipValue derives from its type byte; a count read as negative runs zero times.
        while (k < constantCount) {
            DataStreams.skipFully(input, 2L);
            bytesRead += skipValue() + 2;
            k++;
        }
        /*
         read fields 1 - static fields
         */
        short staticCount = DataStreams.readShort(input);
        // A field count read as negative makes this allocation throw NegativeArraySizeException.
        TaggedKey[] staticFields = new TaggedKey[staticCount];
        bytesRead += 2;
        int i = 0;
        // Each static field has a name ID, a type byte and a value whose width comes from the
        // type; an unknown type aborts with IllegalStateException, and with idSize 4 and a getSize
        // of 4 an entry adds 9 bytes.
        while (i < staticCount) {
            ByteArrayWrapper nameId = DataStreams.readBlob(input, idSize);
            int type = input.read();
            ValueType valueType = ValueType.getType(type);
            if (valueType == null) {
                throw new IllegalStateException("accept class failed, lost type def of typeId: " + type);
            }
            Object value = DataStreams.readValue(input, valueType, idSize);
            staticFields[i] = new TaggedKey(type, nameId, value);
            int valueSize = idSize;
            bytesRead += valueSize + 1 + valueType.getSize(valueSize);
            i++;
        }
        /*
         read fields 2 - instance fields
         */
        short fieldCount = DataStreams.readShort(input);
        TaggedKey[] instanceFields = new TaggedKey[fieldCount];
        bytesRead += 2;
        // Instance fields carry only a name ID and type byte, so their TaggedKey value is null and
        // each adds idSize + 1.
        for (int l = 0; l < fieldCount; l++) {
            ByteArrayWrapper nameId = DataStreams.readBlob(input, idSize);
            int type = input.read();
            instanceFields[l] = new TaggedKey(type, nameId, null);
            bytesRead += idSize + 1;
        }
        /*
         visit class
         */
        visitor.visitTryBlock(
                classId,
                stackTraceSerial,
                superClassId,
                loaderId,
                instanceSize,
                staticFields,
                instanceFields);

        // This count must match the bytes actually read, or readHeapDump's remaining-length count
        // drifts into the next sub-record.
        return bytesRead;
    }

    private void readHeader(ChainedEventSink sink) throws IOException {
        String version = DataStreams.readString(this.input);
        int size = DataStreams.readInt(this.input);
        // Rejects non-positive or overly large ID widths before storing them, since every later
        // read and size product uses idSize.
        if (size <= 0 || size >= 1073741823) {
            throw new IOException("bad idSize: " + size);
        }
        long timestamp = DataStreams.readLong(this.input);
        // Set only after the timestamp is read, so a header that fails partway leaves idSize at 0.
        this.idSize = size;
        sink.onHeader(version, size, timestamp);
    }

    /**
     * Narrows a length to int for array allocation, rejecting negatives and anything past
     * Integer.MAX_VALUE with IOException; a length of 3000000000 fails here instead of wrapping.
     */
    private static int checkedSize(long size) throws IOException {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IOException("bad record size: " + size);
        }
        return (int) size;
    }

    private int readHeapDumpInfo(CodeVisitor visitor) throws IOException {
        // Reads an int, then an ID, so it consumes idSize + 4 bytes.
        visitor.visitIntLabel(DataStreams.readInt(this.input), DataStreams.readBlob(this.input, this.idSize));
        return this.idSize + 4;
    }

    private int readInstanceDump(CodeVisitor visitor) throws IOException {
        ByteArrayWrapper id = DataStreams.readBlob(this.input, this.idSize);
        int stackTraceSerial = DataStreams.readInt(this.input);
        ByteArrayWrapper classId = DataStreams.readBlob(this.input, this.idSize);
        // The length is a signed int widened to long, so a negative value is rejected by
        // checkedSize.
        int length = checkedSize(DataStreams.readInt(this.input));
        byte[] remaining = new byte[length];
        DataStreams.readFully(this.input, remaining, 0, length);
        visitor.visitBytesInsn(id, stackTraceSerial, classId, remaining);
        int size = this.idSize;
        // ID, serial, class ID, length field and body: with idSize 4 and a 12-byte body this
        // returns 28.
        return size + 4 + size + 4 + length;
    }

    private void readHeapDump(int tag, int time, long length, ChainedEventSink sink) throws IOException {
        // A null visitor means the sink wants no detail for this dump, so the whole body is
        // skipped by its declared length.
        CodeVisitor visitor = sink.obtainSession(tag, time, length);
        if (visitor == null) {
            DataStreams.skipFully(this.input, length);
            return;
        }
        long bytesLeft = length;
        int opcode;
        // Each sub-record begins with one tag byte, counted here, and each branch deducts the
        // bytes its fields used; the loop ends once the count reaches zero or below.
        while (bytesLeft > 0) {
            // read() returns -1 at end of stream, which falls to the default branch and surfaces
            // as IllegalArgumentException rather than EOFException.
            opcode = this.input.read();
            // consume opcode
            --bytesLeft;
            switch (opcode) {
                case 0x0001: {//ROOT_JNI_GLOBAL
                    // Reports the object ID, then skips a second ID-sized field, so two IDs are
                    // deducted.
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    DataStreams.skipFully(this.input, this.idSize);
                    bytesLeft -= this.idSize + this.idSize;
                    break;
                }
                case 0x0002: {//ROOT_JNI_LOCAL
                    bytesLeft -= this.readRootJniLocal(visitor);
                    break;
                }
                case 0x0003: {//ROOT_JAVA_FRAME
                    bytesLeft -= this.readRootJavaFrame(visitor);
                    break;
                }
                case 0x0004: {//ROOT_NATIVE_STACK
                    bytesLeft -= this.readRootNativeStack(visitor);
                    break;
                }
                case 0x0005: {//ROOT_STICKY_CLASS
                    // Roots carrying only an object ID report it with their tag and deduct idSize;
                    // the other single-ID roots below repeat this pattern.
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x0006: {//ROOT_THREAD_BLOCK
                    bytesLeft -= this.readRootThreadBlock(visitor);
                    break;
                }
                case 0x0007: {//ROOT_MONITOR_USED
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x0008: {//ROOT_THREAD_OBJECT
                    bytesLeft -= this.readRootThreadObject(visitor);
                    break;
                }
                case 0x0020: {//DUMP_CLASS_DUMP
                    bytesLeft -= this.readClassDump(visitor);
                    break;
                }
                case 0x0021: {//DUMP_INSTANCE_DUMP
                    bytesLeft -= this.readInstanceDump(visitor);
                    break;
                }
                case 0x0022: {//DUMP_OBJECT_ARRAY_DUMP
                    bytesLeft -= this.readObjArrayDump(visitor);
                    break;
                }
                case 0x0023: {//DUMP_PRIMITIVE_ARRAY_DUMP
                    // The tag is passed through so the visitor can tell this case from the 0xc3
                    // case, which shares the same reader.
                    bytesLeft -= this.readPrimitiveArrayDump(opcode, visitor);
                    break;
                }
                case 0x0089: {//ROOT_INTERNED_STRING
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x008d: {//ROOT_VM_INTERNAL
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x008a: {//ROOT_FINALIZING
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x008b: {//ROOT_DEBUGGER
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x008c: {//ROOT_REFERENCE_CLEANUP
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x008e: {//ROOT_JNI_MONITOR
                    bytesLeft -= this.readJniMonitor(visitor);
                    break;
                }
                case 0x0090: {//ROOT_UNREACHABLE
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                case 0x00c3: {//DUMP_PRIMITIVE_ARRAY_NODATA_DUMP
                    bytesLeft -= this.readPrimitiveArrayDump(opcode, visitor);
                    break;
                }
                case 0x00fe: {//HEAP_DUMP_INFO
                    bytesLeft -= this.readHeapDumpInfo(visitor);
                    break;
                }
                case 0x00ff: {//ROOT_UNKNOWN
                    visitor.visitOpcodeLabel(opcode, DataStreams.readBlob(this.input, this.idSize));
                    bytesLeft -= this.idSize;
                    break;
                }
                default: {
                    // An unrecognised sub-record tag ends parsing, because without its layout the
                    // following bytes cannot be located.
                    throw new IllegalArgumentException("acceptHeapDumpRecord loop with unknown tag " + opcode + " with " + this.input.available() + " bytes possibly remaining");
                }
            }
        }
        // Reached only when the whole body has been consumed without an exception.
        visitor.visitEnd();
    }

    private int readRootJavaFrame(CodeVisitor visitor) throws IOException {
        // An ID followed by two ints: idSize + 8 bytes.
        visitor.visitIntInsn(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input), DataStreams.readInt(this.input));
        return this.idSize + 8;
    }

    private int readRootJniLocal(CodeVisitor visitor) throws IOException {
        visitor.visitVarInsn(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input), DataStreams.readInt(this.input));
        return this.idSize + 8;
    }

    private void readLoadClass(int time, long length, ChainedEventSink sink) throws IOException {
        // Fields are read in argument order as int, ID, int, ID; time and the declared length pass
        // through unchanged and the length is not checked against what was read.
        sink.onPair(
                DataStreams.readInt(this.input),
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readInt(this.input),
                DataStreams.readBlob(this.input, this.idSize),
                time, length
        );
    }

    private int readRootNativeStack(CodeVisitor visitor) throws IOException {
        // An ID plus one int: idSize + 4.
        visitor.visitLabelLine(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input));
        return this.idSize + 4;
    }

    private int readObjArrayDump(CodeVisitor visitor) throws IOException {
        ByteArrayWrapper id = DataStreams.readBlob(input, idSize);
        int stackTraceSerial = DataStreams.readInt(input);
        int count = DataStreams.readInt(input);
        ByteArrayWrapper classId = DataStreams.readBlob(input, idSize);
        // The product is formed in long before checkedSize, so a large count cannot overflow int;
        // each element is one ID wide.
        int size = checkedSize((long) idSize * count);
        byte[] data = new byte[size];
        DataStreams.readFully(input, data, 0, size);
        visitor.visitFrameBytes(id, stackTraceSerial, count, classId, data);
        int n = idSize;
        // ID, serial and count ints, class ID and elements: idSize 4 and count 3 give 4 + 8 + 4 +
        // 12 = 28.
        return n + 8 + n + size;
    }

    private void readRecords(ChainedEventSink sink) throws IOException {
        // Loops until a read throws EOFException, which is taken as the normal end of the dump;
        // any other IOException propagates to accept.
        while (true) {
            try {
                int tag = this.input.read();
                int time = DataStreams.readInt(this.input);
                // The record length is unsigned in the file, so it is masked into a long; a raw
                // int of -1 becomes 4294967295.
                long length = ((long) DataStreams.readInt(this.input)) & 0xffffffffL;
                // Both heap dump and heap dump segment tags go through the same sub-record parser.
                if (tag != HPROF_LOAD_CLASS) {
                    if (tag != HPROF_FRAME) {
                        if (tag != HPROF_TRACE) {
                            if (tag != HPROF_UTF8) {
                                if (tag != HPROF_HEAP_DUMP && tag != HPROF_HEAP_DUMP_SEGMENT) {
                                    readUnknownRecord(tag, time, length, sink);
                                } else {
                                    this.readHeapDump(tag, time, length, sink);
                                }
                            } else {
                                this.readStringRecord(time, length, sink);
                            }
                        } else {
                            this.readStackTrace(time, length, sink);
                        }
                    } else {
                        this.readStackFrame(time, length, sink);
                    }
                } else {
                    this.readLoadClass(time, length, sink);
                }
            } catch (EOFException eof) {
                break;
            }
        }
    }

    private int readPrimitiveArrayDump(int tag, CodeVisitor visitor) throws IOException {
        ByteArrayWrapper id = DataStreams.readBlob(input, idSize);
        int stackTraceSerial = DataStreams.readInt(input);
        int count = DataStreams.readInt(input);
        // One type byte selects the element width via getSize; an unknown type aborts with
        // IllegalStateException.
        int typeId = input.read();
        ValueType type = ValueType.getType(typeId);
        if (type == null) {
            throw new IllegalStateException("accept primitive array failed, lost type def of typeId: " + typeId);
        }
        int size = type.getSize(idSize);
        // Element width times count is checked in long arithmetic before allocation.
        byte[] data = new byte[checkedSize((long) size * count)];
        DataStreams.readFully(input, data, 0, data.length);
        visitor.visitMultiBytes(tag, id, stackTraceSerial, count, typeId, data);
        // ID, serial and count ints and the type byte make idSize + 9 plus the data; idSize 4 and
        // ten 2-byte elements give 33.
        return idSize + 9 + data.length;
    }

    private void readStackFrame(int time, long length, ChainedEventSink sink) throws IOException {
        // Four IDs, then two ints, read in argument order.
        sink.onQuad(
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readInt(this.input),
                DataStreams.readInt(this.input),
                time, length
        );
    }

    private void readStackTrace(int time, long length, ChainedEventSink sink) throws IOException {
        int stackTraceSerial = DataStreams.readInt(this.input);
        int threadSerial = DataStreams.readInt(this.input);
        int frameCount = DataStreams.readInt(this.input);
        // Rejects a frame count that is negative or whose IDs alone exceed the record length; with
        // length 20 and idSize 8, three frames need 24 bytes and fail.
        if (frameCount < 0 || (long) frameCount * this.idSize > length) {
            throw new IOException("bad frame count: " + frameCount);
        }
        ByteArrayWrapper[] frameIds = new ByteArrayWrapper[frameCount];
        for (int j = 0; j < frameCount; ++j) {
            frameIds[j] = DataStreams.readBlob(this.input, this.idSize);
        }
        sink.onBatch(stackTraceSerial, threadSerial, frameIds, time, length);
    }

    private int readRootThreadBlock(CodeVisitor visitor) throws IOException {
        // An ID plus one int: idSize + 4.
        visitor.visitJumpInsn(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input));
        return this.idSize + 4;
    }

    private void readStringRecord(int time, long length, ChainedEventSink sink) throws IOException {
        // The string ID takes idSize bytes of the record and the text is the rest, so a 12-byte
        // record with idSize 4 leaves 8 bytes of UTF-8.
        sink.onNode(
                DataStreams.readBlob(this.input, this.idSize),
                DataStreams.readUtf8String(this.input, length - this.idSize),
                time, length
        );
    }

    private int readRootThreadObject(CodeVisitor visitor) throws IOException {
        // An ID plus two ints: idSize + 8.
        visitor.visitFieldInsn(DataStreams.readBlob(this.input, this.idSize), DataStreams.readInt(this.input), DataStreams.readInt(this.input));
        return this.idSize + 8;
    }

    /**
     * Skips one typed value and returns its full width including the type byte, which
     * readClassDump adds to its byte count.
     */
    private int skipValue() throws IOException {
        int typeId = this.input.read();
        ValueType type = ValueType.getType(typeId);
        if (type == null) {
            throw new IllegalStateException("failure to skip type, cannot find type def of typeid: " + typeId);
        }
        int size = type.getSize(this.idSize);
        DataStreams.skipFully(this.input, size);
        return 1 + size;
    }

    private void readUnknownRecord(int tag, int time, long length, ChainedEventSink sink) throws IOException {
        // The body is buffered whole once checkedSize bounds the length, then handed to the sink
        // untouched.
        byte[] data = new byte[checkedSize(length)];
        DataStreams.readFully(this.input, data, 0, length);
        sink.onData(tag, time, length, data);
    }

    public void accept(ChainedEventSink sink) throws IOException {
        // The header must come first because it sets idSize; flush runs only if reading finishes
        // without an exception.
        this.readHeader(sink);
        this.readRecords(sink);
        sink.flush();
    }
}
