/*
 * Base class for a chain of code visitors, where each instance keeps the next visitor in delegate.
 * Callbacks receive ByteArrayWrapper values together with int operands, byte arrays and TaggedKey
 * arrays. Every callback body here is throw null, which raises a NullPointerException, so a
 * subclass has to override each callback it expects to receive.
 */
package unnamed;

public class CodeVisitor {
    /**
     * Next visitor in the chain, fixed at construction; it may be null, since the constructor does
     * not check it.
     */
    protected final CodeVisitor delegate;

    public CodeVisitor(CodeVisitor codeVisitor) {
        this.delegate = codeVisitor;
    }

    public void visitLabelLine(ByteArrayWrapper byteArrayWrapper, int i) {
        throw null;
    }

    public void visitEnd() {
        throw null;
    }

    public void visitOpcodeLabel(int i, ByteArrayWrapper byteArrayWrapper) {
        throw null;
    }

    public void visitTryBlock(ByteArrayWrapper byteArrayWrapper, int i, ByteArrayWrapper byteArrayWrapper2, ByteArrayWrapper byteArrayWrapper3, int i2, TaggedKey[] taggedKeyArr, TaggedKey[] taggedKeyArr2) {
        throw null;
    }

    public void visitIntLabel(int i, ByteArrayWrapper byteArrayWrapper) {
        throw null;
    }

    public void visitIntInsn(ByteArrayWrapper byteArrayWrapper, int i, int i2) {
        throw null;
    }

    public void visitBytesInsn(ByteArrayWrapper byteArrayWrapper, int i, ByteArrayWrapper byteArrayWrapper2, byte[] bArr) {
        throw null;
    }

    public void visitVarInsn(ByteArrayWrapper byteArrayWrapper, int i, int i2) {
        throw null;
    }

    public void visitTypeInsn(ByteArrayWrapper byteArrayWrapper, int i, int i2) {
        throw null;
    }

    public void visitFrameBytes(ByteArrayWrapper byteArrayWrapper, int i, int i2, ByteArrayWrapper byteArrayWrapper2, byte[] bArr) {
        throw null;
    }

    public void visitMultiBytes(int i, ByteArrayWrapper byteArrayWrapper, int i2, int i3, int i4, byte[] bArr) {
        throw null;
    }

    public void visitJumpInsn(ByteArrayWrapper byteArrayWrapper, int i) {
        throw null;
    }

    public void visitFieldInsn(ByteArrayWrapper byteArrayWrapper, int i, int i2) {
        throw null;
    }
}
