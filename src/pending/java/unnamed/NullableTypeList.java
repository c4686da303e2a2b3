/*
 * A protocol-buffer style message that holds a repeated list of Payload2 messages in field 1, an
 * optional int32 firstNullable in field 2, and any unknown fields kept as raw bytes. Messages come
 * either from PARSER, which runs the parsing constructor, or from Builder, which gathers fields
 * and hands them over in buildPartial. A shared default instance with an empty list and
 * firstNullable -1 stands for the empty message. Serialized size and initialization state are
 * memoized once computed, so a message is treated as unchanging after construction.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NullableTypeList extends ExtensionHelper implements MessageOrBuilder {
    public static MessageParser2<NullableTypeList> PARSER =
            new AbstractParser<NullableTypeList>() {
                @Override
                public NullableTypeList parseFrom(CodedInput cp,
                        ExtensionRegistry eg) throws ParseFailure {
                    return new NullableTypeList(cp, eg);
                }
            };

    private static final NullableTypeList defaultInstance;

    static {
        // The noInit constructor skips field setup, so initFields is called here to give the
        // default instance its empty list and -1.
        defaultInstance = new NullableTypeList(true);
        defaultInstance.initFields();
    }

    /**
     * Bit 0x1 records that firstNullable was present; hasFirstNullable and serialization both read
     * it.
     */
    private int bitField0_;
    private List<Payload2> type_;
    private int firstNullable_;

    /**
     * -1 means not yet computed; isInitialized stores 1 or 0 after the first check.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private final ByteString2 unknownFields;

    private void initFields() {
        type_ = Collections.emptyList();
        firstNullable_ = -1;
    }

    public static NullableTypeList getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public int getFirstNullable() {
        return firstNullable_;
    }

    @Override
    public MessageParser2<NullableTypeList> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < type_.size(); i++) {
            size += CodedOutput
                    .computeMessageSize(1, type_.get(i));
        }
        // firstNullable counts toward the size only when its presence bit is set; a value of -1
        // with the bit clear adds nothing.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutput
                    .computeInt32Size(2, firstNullable_);
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    public Payload2 getType(int index) {
        return type_.get(index);
    }

    public int getTypeCount() {
        return type_.size();
    }

    public List<Payload2> getTypeList() {
        return type_;
    }

    public boolean hasFirstNullable() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        for (int i = 0; i < getTypeCount(); i++) {
            if (!getType(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Computing the size first fills the memoized size before any bytes are written.
        getSerializedSize();
        // Fields are written in field order: the type elements first, then firstNullable, then the
        // raw unknown fields.
        for (int i = 0; i < type_.size(); i++) {
            output.writeMessage(1, type_.get(i));
        }
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(2, firstNullable_);
        }
        output.writeUnknownFields(unknownFields);
    }

    public static Builder newBuilder(NullableTypeList prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    @Override
    public NullableTypeList getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    private NullableTypeList(
            ExtensionHelper.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private NullableTypeList(boolean noInit) {
        this.unknownFields = ByteString2.EMPTY;
    }

    private NullableTypeList(
            CodedInput cp,
            ExtensionRegistry eg)
            throws ParseFailure {
        initFields();
        int mutableBitField0 = 0;
        ByteString2.Output unknownFieldsOutput = ByteString2 .newOutput();
        CodedOutput unknownFieldsCodedOutput =
                CodedOutput.newInstance(
                        unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                // Each tag combines a field number and a wire type: 10 is field 1 as a
                // length-delimited message, 16 is field 2 as a varint, and 0 marks the end of
                // input.
                int tag = cp.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Other tags are copied into the unknown-field buffer; a false result
                        // stops parsing.
                        if (!parseUnknownField(cp, unknownFieldsCodedOutput,
                                eg, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // The local bit makes the first element replace the shared empty list with
                        // a private ArrayList; later elements append to that list.
                        if (!((mutableBitField0 & 0x00000001) == 0x00000001)) {
                            type_ = new ArrayList<Payload2>();
                            mutableBitField0 |= 0x00000001;
                        }
                        type_.add(cp.readMessage(Payload2.PARSER, eg));
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000001;
                        firstNullable_ = cp.readInt32();
                        break;
                    }
                }
            }
        } catch (ParseFailure e) {
            // The partly filled message is attached to the failure so callers can still use what
            // was read; IO errors are wrapped the same way.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new ParseFailure(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike: the list is frozen only if this parse created
            // it, and the unknown fields collected so far are stored.
            if (((mutableBitField0 & 0x00000001) == 0x00000001)) {
                type_ = Collections.unmodifiableList(type_);
            }
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException e) {
            } finally {
                unknownFields = unknownFieldsOutput.toByteString();
            }
            makeExtensionsImmutable();
        }
    }

    public static final class Builder extends
            ExtensionHelper.Builder<NullableTypeList, Builder>
            implements MessageOrBuilder {
        /**
         * Bit 0x1 means types is a private mutable copy owned by the builder; bit 0x2 means
         * firstNullable was set.
         */
        private int bitField;
        private List<Payload2> types = Collections.emptyList();

        private int firstNullableValue = -1;

        private Builder() {
            initBuilder();
        }

        private static Builder create() {
            return new Builder();
        }

        private void ensureTypesMutable() {
            // Copies the current list, which may be shared with a message, before the first
            // change, then marks the copy as owned.
            if (!((bitField & 0x00000001) == 0x00000001)) {
                types = new ArrayList<Payload2>(types);
                bitField |= 0x00000001;
            }
        }

        private void initBuilder() {
        }

        @Override
        public NullableTypeList build() {
            NullableTypeList result = buildPartial();
            if (!result.isInitialized()) {
                throw MessageBase.Builder.newUninitializedException(result);
            }
            return result;
        }

        public NullableTypeList buildPartial() {
            NullableTypeList result =
                    new NullableTypeList(this);
            int from_bitField0_ = bitField;
            int to_bitField0_ = 0;
            // The list handed to the message is frozen and the ownership bit is cleared, so a
            // later change in this builder copies the list instead of altering the built message.
            if (((bitField & 0x00000001) == 0x00000001)) {
                types = Collections.unmodifiableList(types);
                bitField = (bitField & ~0x00000001);
            }
            result.type_ = types;
            // Builder bit 0x2 becomes message bit 0x1. For example, after setFirstNullable(3) the
            // message has firstNullable 3 and hasFirstNullable true, while an unset builder gives
            // -1 and false.
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000001;
            }
            result.firstNullable_ = firstNullableValue;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Builder clone() {
            // Goes through buildPartial, so the frozen list is shared between the builders and
            // each copies it before changing it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public Builder mergeFrom(CodedInput cp,
                ExtensionRegistry eg)
                throws IOException {
            NullableTypeList parsedMessage = null;
            try {
                parsedMessage = PARSER.parseFrom(cp, eg);
            } catch (ParseFailure e) {
                // Whatever was read before the failure is still merged by the finally block before
                // the exception propagates.
                parsedMessage = (NullableTypeList) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Builder mergeFrom(NullableTypeList other) {
            if (other == NullableTypeList.getDefaultInstance()) return this;
            if (!other.type_.isEmpty()) {
                // An empty builder list simply shares the other message's list and clears the
                // ownership bit. Otherwise the other's elements are appended to a private copy, so
                // the result holds this builder's elements followed by the other's.
                if (types.isEmpty()) {
                    types = other.type_;
                    bitField = (bitField & ~0x00000001);
                } else {
                    ensureTypesMutable();
                    types.addAll(other.type_);
                }

            }
            if (other.hasFirstNullable()) {
                setFirstNullable(other.getFirstNullable());
            }
            this.mergeUnknownFields(getUnknownFields().mergeFrom(other.unknownFields));
            return this;
        }

        public Builder setFirstNullable(int value) {
            bitField |= 0x00000002;
            firstNullableValue = value;
            return this;
        }

    }
}
