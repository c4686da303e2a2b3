/*
 * Declares how a message of the given type is parsed from a stream, a byte string, a delimited
 * stream or a coded input stream, each call taking an extension registry and declared to throw
 * InvalidProtocolBufferException.
 */
package unnamed;

import java.io.InputStream;

/** Abstract interface for parsing Protocol Messages. */
public interface MessageParser2<MessageType> {

  MessageType parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  MessageType parseFrom(LiteralByteString2 data, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException;

  MessageType parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

}
