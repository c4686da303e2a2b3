/*
 * An immutable protocol-buffer-style message holding a repeated TypeMessage field (number 1) and
 * an optional int32 firstNullable field (number 2, default -1), with unknown fields kept as raw
 * bytes. Parsing goes through PARSER into the stream constructor, and serialization goes through
 * writeTo and a memoized getSerializedSize. The nested Builder assembles instances through
 * buildPartial and merges in other messages or streams. Bit masks track field presence and list
 * ownership, and a list handed to a message is wrapped unmodifiable, so later builder edits copy
 * it instead of changing the message.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final  class TypeListMessage  extends BaseMessage
        implements MessageContract {

    /**
     * Used by buildPartial, which fills in the fields afterwards; only the unknown fields come
     * from the builder here.
     */
    private TypeListMessage(BaseMessage.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * These defaults (an immutable empty list and -1) are what readers see when a field is absent.
     */
    private void initFields() {
        type_ = Collections.emptyList();
        firstNullable_ = -1;
    }

    /**
     * Leaves the fields unset; the static block calls initFields on the single instance made this
     * way.
     */
    private TypeListMessage(boolean noInit) {
        this.unknownFields = ByteData.EMPTY;
    }

    private TypeListMessage(
            ProtoInput input,
            ExtensionLookup extensionRegistry)
            throws ProtoParseException {
        // Defaults are set first, so fields missing from the input keep them.
        initFields();
        // Bit 0x1 records that this parse created its own ArrayList for type_; the finally block
        // uses it to freeze that list.
        int mutable_bitField0_ = 0;
        ByteData.Output unknownFieldsOutput = ByteData.newOutput();
        ProtoOutput unknownFieldsCodedOutput = ProtoOutput.create(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                // Each tag is (field << 3) | wireType: 10 is field 1 length-delimited, 16 is field
                // 2 varint, and 0 marks the end of input.
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // The first occurrence replaces the shared empty list with a new
                        // ArrayList; later occurrences append to it.
                        if (!((mutable_bitField0_ & 0X00000001) == 0X00000001)) {
                            type_ = new ArrayList<TypeMessage>();
                            mutable_bitField0_ |= 0X00000001;
                        }
                        type_.add(input.readMessage(TypeMessage.PARSER, extensionRegistry));
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0X00000001;
                        firstNullable_ = input.readInt32();
                        break;
                    }
                    default: {
                        // Unrecognized tags are copied into the unknown-field buffer, and a false
                        // return ends the loop.
                        if (!parseUnknownField(input, unknownFieldsCodedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (ProtoParseException e) {
            // Attaches the partly built message so callers can recover the fields read before the
            // failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new ProtoParseException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even after an error, so a partial message also gets an unmodifiable list and
            // its unknown fields.
            if (((mutable_bitField0_ & 0X00000001) == 0X00000001)) {
                type_ = Collections.unmodifiableList(type_);
            }
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                unknownFields = unknownFieldsOutput.toByteData();
            }
            makeExtensionsImmutable();
        }
    }

    /**
     * The shared empty message; Builder.mergeFrom compares against it by identity and skips it.
     */
    private static final TypeListMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new TypeListMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    public static TypeListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public TypeListMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    private final ByteData unknownFields;

    private List<TypeMessage> type_;
    private int firstNullable_;

    /**
     * Bit 0x1 means firstNullable_ was present in the input or was set on the builder.
     */
    private int bitField0_;

    public static MessageParser<TypeListMessage> PARSER =
            new BaseMessageParser<TypeListMessage>() {
                @Override
                public TypeListMessage parsePartialFrom(
                        ProtoInput input,
                        ExtensionLookup extensionRegistry)
                        throws ProtoParseException {
                    return new TypeListMessage(input, extensionRegistry);
                }
            };

    @Override
    public MessageParser<TypeListMessage> getParserForType() {
        return PARSER;
    }

    public List<TypeMessage> getTypeList() {
        return type_;
    }

    public int getTypeCount() {
        return type_.size();
    }

    public TypeMessage getType(int index) {
        return type_.get(index);
    }

    public int getFirstNullable() {
        return firstNullable_;
    }

    public boolean hasFirstNullable() {
        return ((bitField0_ & 0X00000001) == 0X00000001);
    }

    /**
     * A tri-state cache: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Valid only when every nested TypeMessage reports initialized; an empty list passes.
        for (int i = 0; i < getTypeCount(); i++) {
            if (!getType(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(ProtoOutput output)
            throws IOException {
        // Called to fill memoizedSerializedSize before anything is written.
        getSerializedSize();
        // Fields are written in field-number order, then the unknown bytes are appended unchanged.
        for (int i = 0; i < type_.size(); i++) {
            output.writeMessage(1, type_.get(i));
        }
        if (((bitField0_ & 0X00000001) == 0X00000001)) {
            output.writeInt32(2, firstNullable_);
        }
        output.writeRaw(unknownFields);
    }

    private int memoizedSerializedSize = -1;

    /**
     * Memoized with -1 meaning not yet computed; the cache assumes the fields do not change after
     * the first call.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < type_.size(); i++) {
            size += ProtoOutput
                    .messageSize(1, type_.get(i));
        }
        if (((bitField0_ & 0X00000001) == 0X00000001)) {
            size += ProtoOutput
                    .int32Size(2, firstNullable_);
        }
        // Raw unknown bytes count at their stored length.
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public static TypeListMessage.Builder newBuilder() {
        return TypeListMessage.Builder.create();
    }

    public TypeListMessage.Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Copies the prototype's fields into a fresh builder through mergeFrom.
     */
    public static TypeListMessage.Builder newBuilder(TypeListMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public TypeListMessage.Builder toBuilder() {
        return newBuilder(this);
    }

    public static final class Builder extends
            BaseMessage.Builder<
                    TypeListMessage, TypeListMessage.Builder>
            implements
            MessageContract {

        private Builder() {
            initBuilder();
        }

        private void initBuilder() {
        }

        private static TypeListMessage.Builder create() {
            return new TypeListMessage.Builder();
        }

        @Override
        public TypeListMessage.Builder clone() {
            // buildPartial freezes this builder's list, so the clone shares it until either side
            // adds to it and copies.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public TypeListMessage build() {
            TypeListMessage result = buildPartial();
            // Throws when a nested TypeMessage is not initialized; buildPartial skips this check.
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.uninitializedException(result);
            }
            return result;
        }

        public TypeListMessage buildPartial() {
            TypeListMessage result = new TypeListMessage(this);
            // In the builder, bit 0x1 marks list ownership and bit 0x2 marks that firstNullable
            // was set; only bit 0x2 maps to the message's presence bit 0x1.
            int from_bitField0_ = bitField0;
            int to_bitField0_ = 0;
            // Wraps the list unmodifiable and gives up ownership, so the next builder edit copies
            // it instead of changing the built message.
            if (((bitField0 & 0X00000001) == 0X00000001)) {
                type_ = Collections.unmodifiableList(type_);
                bitField0 = (bitField0 & ~0X00000001);
            }
            result.type_ = type_;
            if (((from_bitField0_ & 0X00000002) == 0X00000002)) {
                to_bitField0_ |= 0X00000001;
            }
            result.firstNullable_ = firstNullable_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public TypeListMessage.Builder mergeFrom(TypeListMessage other) {
            // Merging the default instance changes nothing.
            if (other == TypeListMessage.getDefaultInstance()) return this;
            if (!other.type_.isEmpty()) {
                // An empty builder list adopts the other message's unmodifiable list without
                // copying. Clearing bit 0x1 makes a later add copy it first.
                if (type_.isEmpty()) {
                    type_ = other.type_;
                    bitField0 = (bitField0 & ~0X00000001);

                } else {
                    ensureTypesMutable();
                    type_.addAll(other.type_);
                }

            }
            // Only a present firstNullable overwrites the builder's value; the other message's
            // unknown fields are appended after the builder's own.
            if (other.hasFirstNullable()) {
                setFirstNullable(other.getFirstNullable());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public TypeListMessage.Builder mergeFrom(
                ProtoInput input,
                ExtensionLookup extensionRegistry)
                throws IOException {
            TypeListMessage parsedMessage = null;
            try {
                // On a parse error, the partial message is still merged in the finally block
                // before the exception is rethrown.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (ProtoParseException e) {
                parsedMessage = (TypeListMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 0x1 means type_ is this builder's own mutable ArrayList; bit 0x2 means
         * firstNullable_ was set.
         */
        private int bitField0;

        private List<TypeMessage> type_ =
                Collections.emptyList();

        /**
         * Copies the current list into a new ArrayList once, then reuses it until ownership is
         * given up again.
         */
        private void ensureTypesMutable() {
            if (!((bitField0 & 0X00000001) == 0X00000001)) {
                type_ = new ArrayList<TypeMessage>(type_);
                bitField0 |= 0X00000001;
            }
        }

        private int firstNullable_ = -1;

        /**
         * Marks presence so that buildPartial sets hasFirstNullable on the result.
         */
        public TypeListMessage.Builder setFirstNullable(int value) {
            bitField0 |= 0X00000002;
            firstNullable_ = value;

            return this;
        }
    }

}
