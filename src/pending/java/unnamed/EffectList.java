/*
 * An immutable message that holds a repeated list of Effect entries, with a parser, a builder and
 * a writer in the protocol-buffer style. Parsing reads tagged fields from a CodedInput, collects
 * the effects and keeps any unrecognised fields as raw bytes. The builder merges messages by
 * sharing or copying lists, and each built message gets a frozen list. Because an instance never
 * changes after construction, its serialized size and its initialized check are each worked out
 * once and then cached.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EffectList extends ExtensionHelper implements MessageOrBuilder {
  private EffectList(ExtensionHelper.ExtensionBuilder builder) {
    super(builder);
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Leaves effects unset, so the shared default instance relies on the static block's initFields
   * call to get an empty list.
   */
  private EffectList(boolean noInit) { this.unknownFields = ByteString2.EMPTY; }
  
  private static final EffectList DEFAULT_INSTANCE = new EffectList(true);
  static {
    DEFAULT_INSTANCE.initFields();
  }
  public static EffectList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  @Override
  public EffectList getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
  
  private final ByteString2 unknownFields;
  private EffectList(
      CodedInput input,
      ExtensionRegistry extensionRegistry)
      throws InvalidProtocolException {
    initFields();
    // Bit 0 records whether effects has been replaced by a fresh ArrayList during this parse.
    int mutable_bitField0_ = 0;
    ByteString2.ByteStringOutput unknownFieldsO = ByteString2.newOutput();
    CodedOutput unknownFieldsCodedO =
        CodedOutput.newInstance(unknownFieldsO, 1);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input has no more fields.
          case 0:
            done = true;
            break;
          default: {
            // Unrecognised tags are copied into unknownFieldsCodedO so they are written back out
            // unchanged; a false result ends the loop.
            if (!parseUnknownField(input, unknownFieldsCodedO,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), so each occurrence
          // adds one nested Effect.
          case 10: {
            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
              effects = new ArrayList<Effect>();
              mutable_bitField0_ |= 0x00000001;
            }
            effects.add(input.readMessage(Effect.PARSER, extensionRegistry));
            break;
          }
        }
      }
    } catch (InvalidProtocolException e) {
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolException(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // Runs even when parsing fails, so the partial message attached to the exception still has a
      // read-only list and its unknown bytes gathered so far.
      if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
        effects = java.util.Collections.unmodifiableList(effects);
      }
      try {
        unknownFieldsCodedO.flush();
      } catch (IOException e) {
      } finally {
        this.unknownFields = unknownFieldsO.build();
      }
      makeExtensionsImmutable();
    }
  }
  
  /**
   * The value -1 means not computed yet; the result can be stored because the fields never change
   * after construction.
   */
  private int memoizedSerializedSize = -1;
  
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    
    size = 0;
    // Each effect adds its own bytes plus its field tag and length prefix, and the retained
    // unknown bytes are added on top.
    for (int i = 0; i < effects.size(); i++) {
      size += CodedOutput.computeMessageSize(1, effects.get(i));
    }
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }
  
  @Override
  public MessageParser2<EffectList> getParserForType() {
    return PARSER;
  }
  
  public static MessageParser2<EffectList> PARSER
      = new AbstractParser<EffectList>() {
    @Override
    public EffectList parseFrom(
        CodedInput input,
        ExtensionRegistry extensionRegistry)
        throws InvalidProtocolException {
      return new EffectList(input, extensionRegistry);
    }
  };
  
  public static final class EffectListBuilder extends
      ExtensionHelper.ExtensionBuilder<EffectList, EffectListBuilder>
      implements MessageOrBuilder {
    
    private static EffectListBuilder create() {
      return new EffectListBuilder();
    }
    
    private EffectListBuilder() {
      maybeForceBuilderInitialization();
    }
    
    /**
     * When bit 0 is clear, effects may be an empty list or one shared with another message, so it
     * is copied into a private ArrayList before any change.
     */
    private void ensureEffectsIsMutable() {
      if (!((bitField & 0x00000001) == 0x00000001)) {
        effects = new ArrayList<Effect>(effects);
        bitField |= 0x00000001;
      }
    }
    private void maybeForceBuilderInitialization() {}
    
    @Override
    public EffectList build() {
      EffectList result = buildPartial();
      if (!result.isInitialized()) {
        throw BaseMessage.Builder.newUninitializedException(result);
      }
      return result;
    }
    
    public EffectList buildPartial() {
      EffectList result = new EffectList(this);
      // The list is frozen and bit 0 is cleared, so the built message and this builder can share
      // it, and the next change through the builder copies it first.
      if (((bitField & 0x00000001) == 0x00000001)) {
        effects = java.util.Collections.unmodifiableList(effects);
        bitField = (bitField & ~0x00000001);
      }
      result.effects = effects;
      return result;
    }
    
    @Override
    public EffectListBuilder clone() {
      // buildPartial freezes the current list, so the clone starts out sharing it and copies it
      // only when it changes.
      return create().mergeEffectList(buildPartial());
    }
    
    @Override
    public EffectListBuilder mergeFrom(
        CodedInput input, ExtensionRegistry extensionRegistry)
        throws IOException {
      EffectList parsedMessage = null;
      try {
        parsedMessage = EffectList.PARSER.parseFrom(input, extensionRegistry);
      } catch (InvalidProtocolException e) {
        // A parse failure still merges whatever was read before the exception is rethrown.
        parsedMessage = (EffectList) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeEffectList(parsedMessage);
        }
      }
      return this;
    }
    private int bitField;
    
    private List<Effect> effects
        = java.util.Collections.emptyList();
    
    @Override
    public EffectListBuilder mergeEffectList(EffectList other) {
      // The default instance is compared by identity and adds nothing.
      if (other == getDefaultInstance()) return this;
      if (!other.effects.isEmpty()) {
        // An empty builder takes the other message's read-only list without copying and clears bit
        // 0, so a later addAll copies it first.
        if (effects.isEmpty()) {
          effects = other.effects;
          bitField = (bitField & ~0x00000001);
        } else {
          ensureEffectsIsMutable();
          effects.addAll(other.effects);
        }
      }
      this.setUnknownFields(
          this.getUnknownFields().concat(other.unknownFields));
      return this;
    }
  }
  
  private List<Effect> effects;
  public int getEffectCount() {
    return effects.size();
  }
  
  public Effect getEffect(int index) {
    return effects.get(index);
  }
  
  private void initFields() {
    effects = java.util.Collections.emptyList();
  }
  
  /**
   * -1 means not checked yet, 0 means false and 1 means true; any effect that is not initialized
   * makes the whole list uninitialized.
   */
  private byte memoizedIsInitialized = -1;
  
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
    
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
  public void writeTo(CodedOutput output)
                      throws IOException {
    // Fills the cached size before writing, even though the return value is ignored.
    getSerializedSize();
    for (int i = 0; i < effects.size(); i++) {
      output.writeMessage(1, effects.get(i));
    }
    output.writeUnknownFields(unknownFields);
  }
  
  public static EffectListBuilder newBuilder(EffectList prototype) {
    return newBuilder().mergeEffectList(prototype);
  }
  @Override
  public EffectListBuilder toBuilder() { return newBuilder(this); }
  
  public static EffectListBuilder newBuilder() {
    return EffectListBuilder.create();
  }
  @Override
  public EffectListBuilder newBuilderForType() { return newBuilder(); }
}
