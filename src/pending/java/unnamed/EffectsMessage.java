/*
 * Immutable message holding a repeated list of Effect entries. The stream constructor reads the
 * entries, getSerializedSize sizes them and writeTo writes them, and the nested Builder assembles
 * or merges them. PARSER delegates to the stream constructor, and the Builder's stream merge calls
 * PARSER and merges whatever was read, even a partial message after a failure. The list is handed
 * between builder and message without copying. The builder keeps a bit flag saying whether it owns
 * a private mutable copy, and buildPartial freezes the list and clears that flag so a later edit
 * copies it first.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EffectsMessage extends o62 implements qa4 {
    public static u25<EffectsMessage> PARSER = new o0OOO0<EffectsMessage>() {
        @Override
        public EffectsMessage OooO0OO(le0 le0Var, zr1 zr1Var) throws l23 {
            return new EffectsMessage(le0Var, zr1Var);
        }
    };
    private static final EffectsMessage DEFAULT_INSTANCE;

    static {
        // Built without reading any stream, and initFields then gives it an empty list, so it
        // serves as the sentinel that the Builder merge skips.
        EffectsMessage instance = new EffectsMessage(true);
        DEFAULT_INSTANCE = instance;
        instance.initFields();
    }

    private List<Effect> effect_;
    /**
     * -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Stays -1 until getSerializedSize first runs; the message never changes afterwards, so the
     * cached value stays valid.
     */
    private int memoizedSerializedSize = -1;
    private final jz unknownFields;


    /**
     * Only the unknown fields come from the builder here; buildPartial assigns effect_ right after
     * construction.
     */
    private EffectsMessage(o62.OooO0O0 builder) {
        super(builder);
        unknownFields = builder.OooO0Oo();
    }

    /**
     * Used only for DEFAULT_INSTANCE; effect_ stays null until the static block calls initFields.
     */
    private EffectsMessage(boolean noInit) {
        unknownFields = jz.OooO0oo;
    }

    // Reads repeated effect entries (tag 10); unrecognized fields are kept in unknownFields.
    private EffectsMessage(le0 input, zr1 extensionRegistry) throws l23 {
        initFields();
        jz.OooO0O0 unknownFieldsBuilder = jz.OooOOo0();
        // Unrecognized fields are copied through this stream into unknownFieldsBuilder.
        me0 output = me0.Oooo0O0(unknownFieldsBuilder, 1);

        boolean done = false;
        int mutableFlags = 0;
        try {
            while (!done) {
                int tag = input.Oooo0OO();
                switch(tag) {
                    // Tag 0 means the end of the input was reached.
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 with wire type 2, since 1 << 3 | 2 = 10, which is a
                    // length-delimited embedded message.
                    case 10:
                        // The first entry replaces the shared empty list from initFields with a
                        // fresh ArrayList, and the flag makes later entries append to that same
                        // list.
                        if ((mutableFlags & 0x00000001) != 0x00000001) {
                            effect_ = new ArrayList<Effect>();
                            mutableFlags |= 0x00000001;
                        }
                        effect_.add(input.OooOo0(Effect.PARSER, extensionRegistry));
                        break;
                    default:
                        // A false result stops the loop, for example on an end-group tag.
                        if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (l23 e) {
            // Attaching the partly parsed message lets Builder.OooO0o0 still merge what was read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new l23(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // This runs even on failure, so a partial message also exposes a read-only list; with
            // no entries the empty list from initFields remains.
            if ((mutableFlags & 0x00000001) == 0x00000001) {
                effect_ = Collections.unmodifiableList(effect_);
            }
            try {
                // Flush errors are ignored so the nested finally still builds unknownFields.
                output.Oooo0();
            } catch (IOException err) {
            } finally {
                unknownFields = unknownFieldsBuilder.OooO0o0();
            }
            makeExtensionsImmutable();
        }
    }

    private void initFields() {
        effect_ = Collections.emptyList();
    }

    public static EffectsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EffectsMessage.Builder newBuilder() {
        return EffectsMessage.Builder.create();
    }

    public Effect getEffect(int index) {
        return effect_.get(index);
    }

    public int getEffectCount() {
        return effect_.size();
    }

    @Override
    public u25<EffectsMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < effect_.size(); i++) {
            size += me0
                    .OooOOoo(1, effect_.get(i));
        }
        size += unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // An empty list counts as initialized, and the first uninitialized entry caches false.
        for (int i = 0; i < getEffectCount(); i++) {
            if (!getEffect(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(me0 output) throws IOException {
        // Computed first so the size cache is filled before any entry is written.
        getSerializedSize();
        for (int i = 0; i < effect_.size(); i++) {
            output.OooooO0(1, effect_.get(i));
        }
        output.OoooooO(unknownFields);
    }

    public static EffectsMessage.Builder newBuilder(EffectsMessage prototype) {
        return newBuilder().OooO0oO(prototype);
    }

    @Override
    public EffectsMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public EffectsMessage.Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public EffectsMessage.Builder toBuilder() {
        return newBuilder(this);
    }

    public static final class Builder extends o62.OooO0O0<EffectsMessage, EffectsMessage.Builder> implements qa4 {
        /**
         * Bit 0 set means effect is an ArrayList this builder may modify; clear means the list may
         * be shared with a built or merged message.
         */
        private int bitField;
        private List<Effect> effect;

        private static EffectsMessage.Builder create() {
            return new EffectsMessage.Builder();
        }

        private Builder() {
            effect = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        /**
         * This is copy-on-write: after one message is merged into an empty builder, effect is that
         * message's list, so a second merge copies it here before addAll.
         */
        private void ensureEffectIsMutable() {
            if ((bitField & 0x00000001) != 0x00000001) {
                effect = new ArrayList<Effect>(effect);
                bitField |= 0x00000001;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public EffectsMessage.Builder clone() {
            return create().OooO0oO(buildPartial());
        }

        @Override
        public EffectsMessage build() {
            EffectsMessage result = buildPartial();
            // Throws when any entry reports itself uninitialized; buildPartial skips this check.
            if (!result.isInitialized()) {
                throw o0OO0O0.OooO00o.OooO0O0(result);
            } else {
                return result;
            }
        }

        public EffectsMessage buildPartial() {
            EffectsMessage result = new EffectsMessage(this);
            // Freezing the list and clearing the flag hands it to the message, so a later edit in
            // this builder copies it instead of changing the built message.
            if ((bitField & 0x00000001) == 0x00000001) {
                effect = Collections.unmodifiableList(effect);
                bitField = (bitField & ~0x00000001);
            }
            result.effect_ = effect;
            return result;
        }

        @Override
        public EffectsMessage.Builder OooO0o0(le0 input, zr1 extensionRegistry) throws IOException {
            EffectsMessage parsedMessage = null;
            try {
                parsedMessage = EffectsMessage.PARSER.OooO0OO(input, extensionRegistry);
            } catch (l23 e) {
                // The partial message is recovered so the finally block merges it before the
                // exception propagates.
                parsedMessage = (EffectsMessage) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) OooO0oO(parsedMessage);
            }
            return this;
        }

        @Override
        public EffectsMessage.Builder OooO0oO(EffectsMessage other) {
            // Merging the default instance changes nothing, including unknown fields.
            if (other == EffectsMessage.getDefaultInstance()) return this;
            if (!other.effect_.isEmpty()) {
                // An empty builder list adopts the other message's list without copying and marks
                // it as not owned.
                if (effect.isEmpty()) {
                    effect = other.effect_;
                    bitField = (bitField & ~0x00000001);
                } else {
                    ensureEffectIsMutable();
                    effect.addAll(other.effect_);
                }
            }
            OooO0oo(OooO0Oo().OooO0OO(other.unknownFields));
            return this;
        }
    }
}
