/*
 * Supplies the shared parsing paths of a MessageParser2. Each full parse runs the matching partial
 * parse, then checkInitialized rejects a message that is not initialized by throwing an
 * InvalidMessageException that carries the partial message. The partial parses wrap the input in a
 * CodedInput, delegate to the CodedInput overload of parsePartialFrom, and then require that the
 * last tag read was 0. The delimited form reads a varint length prefix and limits the stream to
 * that many bytes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractParser<MessageType extends ProtoMessage> implements MessageParser2<MessageType> {

    private static final ExtensionRegistry extensionRegistry = ExtensionRegistry.getEmptyRegistry();

    /** Helper to construct a MessageNotInitializedException for MessageType. */
    private MessageNotInitializedException buildUninitializedException(
            MessageType message) {
        // AbstractMessage instances build their own exception; any other message gets a generic
        // one wrapping it.
        if (message instanceof AbstractMessage) {
            return ((AbstractMessage) message).newUninitializedMessageException();
        }
        return new MessageNotInitializedException(message);
    }

    /** Helper to check for message initialization and convert to an InvalidMessageException. */
    private MessageType checkInitialized(MessageType message)
            throws InvalidMessageException {
        // A null message passes through. This is what parsePartialDelimitedFrom returns at end of
        // stream, so parseDelimitedFrom returns null there instead of throwing.
        if (message != null && !message.isInitialized()) {
            throw buildUninitializedException(message)
                            .asInvalidProtocolBufferException().setUnfinishedMessage(message);
        }
        return message;
    }

    @Override
    public MessageType parseFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return checkInitialized(parsePartialFrom(input, extensionRegistry));
    }

    @Override
    public MessageType parseDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return checkInitialized(parsePartialDelimitedFrom(input, extensionRegistry));
    }

    @Override
    public MessageType parseFrom(ByteString2 data, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        return checkInitialized(parsePartialFrom(data, extensionRegistry));
    }

    public MessageType parsePartialDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        int size;
        try {
            // The first byte is read on its own so that a stream ending exactly between messages
            // yields null. For example, a first byte of 0x05, with its high bit clear, is a
            // complete length of 5.
            int firstByte = input.read();
            if (firstByte == -1) {
                return null;
            }
            size = CodedInput.readRawVarint32(firstByte, input);
        } catch (final IOException e) {
            // Only the IOException's message is kept; its cause is not attached.
            throw new InvalidMessageException(e.getMessage());
        }
        // Capping reads at size bytes stops the inner parse at the message boundary, which leaves
        // the following bytes in input for the next call.
        InputStream limitedInput =
                new AbstractMessage.AbstractBuilder.LimitedInputStream(input, size);
        return parsePartialFrom(limitedInput, extensionRegistry);
    }

    public MessageType parsePartialFrom(ByteString2 data, ExtensionRegistry extensionRegistry)
            throws InvalidMessageException {
        CodedInput input = data.newCodedInput();
        MessageType message = (MessageType) this.parsePartialFrom(input, extensionRegistry);
        try {
            // Checks that we've reached the end of the stream.
            input.checkLastTagWas(0);
        } catch (InvalidMessageException e) {
            // The partially decoded message travels with the exception, so callers can inspect
            // what was read before the failure.
            throw e.setUnfinishedMessage(message);
        }
        return message;
    }

    public MessageType parsePartialFrom(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidMessageException {
        CodedInput codedInput = CodedInput.newInstance(input);
        MessageType message = (MessageType) this.parsePartialFrom(codedInput, extensionRegistry);
        try {
            // Checks that we've reached the end of the stream.
            codedInput.checkLastTagWas(0);
        } catch (InvalidMessageException e) {
            throw e.setUnfinishedMessage(message);
        }
        return message;
    }
}
