/*
 * Covers the protobuf message contract: size, parser, builders and writing to a CodedOutput. A
 * Builder builds a message or merges fields read from a CodedInput using an ExtensionRegistry.
 * Both I/O methods can throw IOException.
 */
package unnamed;

import java.io.IOException;

// protobuf序列化操作的接口。
public interface ProtoMessage extends MessageOrBuilder {
    int getSerializedSize();

    MessageParser2<? extends ProtoMessage> getParserForType();

    Builder toBuilder();

    Builder newBuilderForType();

    void writeTo(CodedOutput codedoutputstream) throws IOException;

    interface Builder extends MessageOrBuilder, Cloneable {
        ProtoMessage build();

        Builder mergeFrom(CodedInput CodedInput, ExtensionRegistry extensionregistrylite) throws IOException;
    }
}
