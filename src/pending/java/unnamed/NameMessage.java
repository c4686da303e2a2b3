/*
 * Holds a message with one optional int32 field, number 1 (name), plus extensions and unknown
 * fields, in the protobuf wire format. Instances come from parsing a CodedInput through PARSER or
 * from the nested Builder, and are not changed afterwards, which lets the initialized flag and
 * serialized size be cached. A presence bit tells an explicit 0 from an unset field. The shared
 * default instance is made by the static block at the end and is skipped when merging.
 */
package unnamed;

import java.io.IOException;

public final class NameMessage extends
                ExtensionHelper.ExtendableMessage<NameMessage> implements MessageOrBuilder {
    /** Static info*/
    public static MessageParser2<NameMessage> PARSER =
            new AbstractParser<NameMessage>() {
                @Override
                public NameMessage parseFrom(CodedInput input, ExtensionRegistry extensionRegistry)
                        throws InvalidProtocolException {
                    return new NameMessage(input, extensionRegistry);
                }
            };

    private static final NameMessage DEFAULT_INSTANCE;

    /** Field info*/
    private int bitField0_;
    /**
     * Bit 0x1 of bitField0_ is set whenever this value was read or set; otherwise it stays 0.
     */
    private int name_;
    /** Unknown field info*/
    private final ByteString2 unknownFields;

    @Override
    public MessageParser2<NameMessage> getParserForType() {
        return PARSER;
    }

    private NameMessage(ExtensionHelper.ExtendableBuilder<NameMessage, ?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /** 用于创建DEFAULT_INSTANCE*/
    private NameMessage(boolean noInit) {
        // Used only for the default instance: nothing is parsed and the unknown fields are empty.
        this.unknownFields = ByteString2.EMPTY;
    }

    /** 解析输入流构建NameMessage实例*/
    private NameMessage (
            CodedInput input,
            ExtensionRegistry extensionRegistry
    ) throws InvalidProtocolException {
        // Resets the field first so an absent field keeps its default 0.
        initFields();
        ByteString2.Output unknownFieldsOutput = ByteString2.newOutput();
        // Tags this class does not know are copied into this buffer, which becomes unknownFields
        // and so is written out again by writeTo.
        CodedOutput protoOutput = CodedOutput.newInstance(unknownFieldsOutput, 1);
        try {
            // 记录解析状态
            boolean done = false;
            while (!done) {
                // Tag 0 ends the input; tag 8 is field 1 with varint wire type (1 << 3 | 0). Any
                // other tag, including field 1 with another wire type, goes to parseUnknownField,
                // and a false result there also ends parsing.
                int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        done = true;
                        break;
                    }
                    case 8: {
                        // The bit is set even when the encoded value is 0, so hasName still
                        // reports it.
                        bitField0_ |= 0x00000001;
                        name_ = input.readInt32();
                        break;
                    }
                    default: {
                        if (!parseUnknownField(input, protoOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolException e) {
            // The partly parsed message travels with the exception so Builder.mergeFrom can keep
            // what was read.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolException(e.getMessage())
                    .setUnfinishedMessage(this);
        } finally {
            try {
                protoOutput.flush();
            } catch (java.io.IOException e) {
            } finally {
                // Runs even when parsing fails, so an unfinished message still has its unknown
                // fields and frozen extensions.
                this.unknownFields = unknownFieldsOutput.build();
            }
            makeExtensionsImmutable();
        }
    }

    private void initFields() {
        name_ = 0;
    }

    /** 获取name属性值*/
    public int getName() {
        return name_;
    }

    /** 获取默认实例*/
    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * -1 means not yet computed, 0 false and 1 true. The single field is optional, so only
     * extensions decide the result.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        if (!extensionsAreInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * -1 marks no cached size. With name set to 5 and no extensions or unknown fields, the size is
     * one tag byte plus one value byte, 2.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1){
            return size;
        }
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutput
                    .computeInt32Size(1, name_);
        }
        size += extensionsSerializedSize();
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Fills the size cache before writing; the returned value itself is not needed.
        getSerializedSize();
        ExtensionWriter extensionWriter = newExtensionWriter();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, name_);
        }
        // 写入字段号200以下的扩展字段
        extensionWriter.writeUntil(200, output);
        // 写入UnknownFields
        output.writeUnknownFields(unknownFields);
    }

    public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /** 创建一个Builder实例*/
    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    public static Builder newBuilder(NameMessage nameMessage) {
        return newBuilder().mergeFrom(nameMessage);
    }

    @Override
    public NameMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Collects a value and its presence bit; buildPartial copies both into a new message, and
     * build also checks initialization.
     */
    public static final class Builder extends
            ExtensionHelper.ExtendableBuilder<NameMessage, Builder> implements MessageOrBuilder {
        private int bitField0_;
        private int name_;

        private static Builder create() {
            Builder builder = new Builder();
            return builder;
        }

        // 创建一个空的builder
        private Builder() {
            super();
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public NameMessage build() {
            NameMessage result = buildPartial();
            // Only extensions can make this fail, as name is optional.
            if (!result.isInitialized()) {
                throw MessageBase.BuilderBase.newUninitializedException(result);
            }
            return result;
        }

        @Override
        public NameMessage.Builder clone() {
            // Copies by taking a snapshot with buildPartial and merging it into a fresh builder.
            return create().mergeFrom(buildPartial());
        }

        public NameMessage buildPartial() {
            NameMessage nameMessage = new NameMessage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            // The presence bit is carried over as is, while name_ is copied either way and is 0
            // when never set.
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            nameMessage.name_ = name_;
            nameMessage.bitField0_ = to_bitField0_;

            return nameMessage;
        }

        public Builder setName(int value) {
            bitField0_ |= 0x00000001;
            name_ = value;
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry)
                throws IOException {
            NameMessage parsedMessage = null;
            try {
                parsedMessage = NameMessage.PARSER.parseFrom(input, extensionRegistry);
            } catch (InvalidProtocolException e) {
                // Whatever was parsed before the failure is merged in the finally block before the
                // exception is rethrown, so the builder keeps partial data.
                parsedMessage = (NameMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Builder mergeFrom(NameMessage nameMessage) {
            // Identity check: the default instance has nothing set, so merging it changes nothing.
            // Otherwise a set name overwrites, an unset one leaves the builder's value, and
            // unknown fields are appended.
            if (nameMessage == NameMessage.getDefaultInstance()) {
                return this;
            }
            if (nameMessage.hasName()) {
                setName(nameMessage.getName());
            }

            mergeExtensionFields(nameMessage);
            setUnknownFields(getUnknownFields().mergeFrom(nameMessage.unknownFields));
            return this;
        }
    }

    static {
        // Static initializers run in text order, so PARSER already exists here; initFields then
        // sets name_ to 0.
        DEFAULT_INSTANCE = new NameMessage(true);
        DEFAULT_INSTANCE.initFields();
    }


}
