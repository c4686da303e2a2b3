/*
 * A protocol buffer message with one repeated string field, number 1, plus any unknown fields.
 * Parsing goes through PARSER into the private stream constructor, which collects each tag-10
 * entry into string_. writeTo emits each entry under field 1 and then the unknown fields. Builder
 * gathers strings by merging messages and hands its list to a new message in buildPartial, using a
 * bit flag to know when that list must be copied before it can change. A shared DEFAULT_INSTANCE
 * holds the initial list from qy4.OooOOOo.
 */
package unnamed;

import java.io.IOException;

public final class StringListMessage extends nz2 implements xj5 {

    /**
     * Parses by running the stream constructor; errors surface as u04 carrying the partly built
     * message.
     */
    public static pk6<StringListMessage> PARSER = new o0oo0000<StringListMessage>() {

        @Override
        public StringListMessage OooO0Oo(cp0 input, eg2 extensionRegistry) throws u04 {
            return new StringListMessage(input, extensionRegistry);
        }
    };
    private static final StringListMessage DEFAULT_INSTANCE;

    static {
        // Built with the constructor that skips the builder path, then given the initial string
        // list.
        DEFAULT_INSTANCE = new StringListMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    private final a80 unknownFields;
    /**
     * Stays -1 until getSerializedSize first runs, and afterwards holds the computed size.
     */
    private int memoizedSerializedSize = -1;
    private void initFields() {
        string_ = qy4.OooOOOo;
    }
    public static StringListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    public static StringListMessage.Builder newBuilder() {
        return StringListMessage.Builder.create();
    }
    @Override
    public pk6<StringListMessage> getParserForType() {
        return PARSER;
    }
    /**
     * Adds the value from dp0.OooO0o0 for each entry, one more per entry for the single-byte tag
     * 10, and the size of the unknown fields. For two entries with values 4 and 6, the total is 4
     * + 6 + 2 plus the unknown size. The result is cached, so later calls return it unchanged.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        int serializedSize = memoizedSerializedSize;
        if (serializedSize != -1) return serializedSize;
        for (int i = 0; i < string_.size(); i++) {
            size += dp0.OooO0o0(string_.OooOo0O(i));
        }
        size += getStringList().size();
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }
    /**
     * Starts as qy4.OooOOOo and is replaced by a message's own list during parsing or by the
     * builder's list in buildPartial.
     */
    private ry4 string_;
    public String getString(int index) {
        return string_.get(index);
    }

    private byte memoizedIsInitialized = -1;
    /**
     * No required fields are checked: the first call stores 1 and every call returns true, so
     * build never throws from this check.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    public y37 getStringList() {
        return string_;
    }
    /**
     * Fills the size cache before writing, then writes each entry as field 1, followed by the
     * unknown fields.
     */
    @Override
    public void writeTo(dp0 output)
            throws IOException {
        getSerializedSize();
        for (int i = 0; i < string_.size(); i++) {
            output.Oooo0oo(1, string_.OooOo0O(i));
        }
        output.OoooooO(unknownFields);
    }
    public static StringListMessage.Builder newBuilder(StringListMessage prototype) {
        return newBuilder().OooO0o0(prototype);
    }


    @Override
    public StringListMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
    @Override
    public StringListMessage.Builder newBuilderForType() {
        return newBuilder();
    }
    @Override
    public StringListMessage.Builder toBuilder() {
        return newBuilder(this);
    }

    private StringListMessage(nz2.OooO0O0 builder) {
        super(builder);
        this.unknownFields = builder.OooO0Oo();
    }
    /**
     * Used only for DEFAULT_INSTANCE; unknownFields gets a80.OooOOOO.
     */
    private StringListMessage(boolean noInit) {
        this.unknownFields = a80.OooOOOO;
    }

    /**
     * Reads tags until tag 0 ends the input or parseUnknownField returns false. Tag 10 is field 1
     * with the length-delimited wire type (1 << 3 | 2); any other tag is kept as an unknown field.
     */
    private StringListMessage(
            cp0 input,
            eg2 extensionRegistry)
            throws u04 {
        initFields();
        // Bit 0x1 records that string_ has been replaced by this message's own list, so the first
        // tag-10 entry allocates it and later entries append to it.
        int mutable_bitField0_ = 0;
        a80.OooO0O0 unknownFields2 =
                a80.OooOOo0();
        dp0 unknownFieldsCodedOutput2 =
                dp0.Oooo0O0(unknownFields2, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.Oooo0OO();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFieldsCodedOutput2,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        a80 bs = input.OooOO0o();
                        if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                            string_ = new qy4();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        string_.OooOOoo(bs);
                        break;
                    }
                }
            }
        } catch (u04 e) {
            // Attaches this partly parsed message to the error so callers can recover the entries
            // read so far.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new u04(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs even on a parse error: the list is finished with Oooo only if it was allocated
            // here, and the unknown fields read so far are stored before the exception leaves.
            if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                string_ = string_.Oooo();
            }
            try {
                unknownFieldsCodedOutput2.Oooo0();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields2.OooOO0();
            }
            makeExtensionsImmutable();
        }
    }


    public static final class Builder extends nz2.OooO0O0<StringListMessage, Builder> implements xj5 {
        /**
         * Bit 0x1 set means stringBuilder is this builder's own copy and may be changed in place;
         * clear means the list may be shared with a message.
         */
        private int bitField0;
        private ry4 stringBuilder = qy4.OooOOOo;
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private static StringListMessage.Builder create() {
            return new StringListMessage.Builder();
        }
        /**
         * Copies a possibly shared list before the first change, so messages that received it stay
         * unchanged.
         */
        private void ensureStringIsMutable() {
            if ((bitField0 & 0x00000001) != 0x00000001) {
                stringBuilder = new qy4(stringBuilder);
                bitField0 |= 0x00000001;
            }
        }
        private void maybeForceBuilderInitialization() {
        }

        /**
         * Hands the current list to the new message; if the builder owned it, the list passes
         * through Oooo and the bit is cleared, so a later edit copies first instead of changing
         * the message's list.
         */
        public StringListMessage buildPartial() {
            StringListMessage result = new StringListMessage(this);
            if ((bitField0 & 0x00000001) == 0x00000001) {
                stringBuilder = stringBuilder.Oooo();
                bitField0 = (bitField0 & ~0x00000001);
            }
            result.string_ = stringBuilder;
            return result;
        }

        @Override
        public StringListMessage build() {
            StringListMessage result = buildPartial();

            if (!result.isInitialized()) {
                throw o0OOO0.OooO00o.OooO0O0(result);
            }
            return result;
        }

        /**
         * Copies the builder by merging a partial build into a fresh one.
         */
        @Override
        public StringListMessage.Builder clone() {
            return create().OooO0o0(buildPartial());
        }

        /**
         * Merges whatever was parsed, even on failure: the finally block merges the unfinished
         * message taken from the u04 before that exception is rethrown.
         */
        @Override
        public StringListMessage.Builder OooOo0o(cp0 input,
                                                 eg2 extensionRegistry)
                throws IOException {
            StringListMessage parsedMessage = null;
            try {
                parsedMessage = PARSER.OooO0Oo(input, extensionRegistry);
            } catch (u04 e) {
                parsedMessage = (StringListMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    OooO0o0(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Merging the default instance changes nothing. An empty builder list simply takes the
         * other message's list and is marked shared, while a non-empty one is copied if needed and
         * gets the other entries appended, so [a] merged with [b, c] gives [a, b, c].
         */
        @Override
        public Builder OooO0o0(StringListMessage other) {
            if (other == getDefaultInstance()) return this;
            if (!other.string_.isEmpty()) {
                if (stringBuilder.isEmpty()) {
                    stringBuilder = other.string_;
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    ensureStringIsMutable();
                    stringBuilder.addAll(
                            other.string_);
                }

            }
            this.OooO0o(this.OooO0Oo().OooO0OO(other.unknownFields));
            return this;
        }
    }
}
