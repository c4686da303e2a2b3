/*
 * Declares protobuf extension descriptors for several message types and adds all twelve to a
 * registry. Messages parsed with that registry then recognize these extension fields instead of
 * treating them as unknown. An extension number must be unique only within its containing type,
 * which is why 150 repeats across different messages.
 */
package unnamed;

import java.util.List;

public final class ExtensionRegistrations {
    /**
     * Singular int32 extension, number 151, on ProtoRequest, with default 0. INT32 and MESSAGE are
     * enum constants, i.e. static members, so the null-cast receiver is never dereferenced.
     */
    public static final ExtensionHelper.ExtensionDescriptor<ProtoRequest, Integer> intExtension =
            ExtensionHelper.newSingularGeneratedExtension(ProtoRequest.getDefaultInstance(), 0, null, null, 151, ((FieldTypes.FieldType) null).INT32, Integer.class);
    /**
     * Repeated, non-packed ProtoItem message extension, number 150; the same shape is repeated
     * below for the other containing types.
     */
    public static final ExtensionHelper.ExtensionDescriptor<ProtoFrameA, List<ProtoItem>> frameAItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoFrameA.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoFrameB, List<ProtoItem>> frameBItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoFrameB.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEventD, List<ProtoItem>> eventDItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEventD.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    /**
     * ProtoEvent carries four extensions here, numbers 150, 152 and 153 repeated and 151 singular,
     * and these numbers must stay distinct within that type.
     */
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEvent, List<ProtoItem>> eventItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEvent.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEvent, List<ProtoItem>> eventItems152 =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEvent.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 152, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEvent, List<ProtoItem>> eventItems153 =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEvent.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 153, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    /**
     * Singular Settings2 message extension, number 151, whose default value and message prototype
     * are both Settings2's default instance.
     */
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEvent, ProtoItem.Options2.Settings2> eventSingleItem =
            ExtensionHelper.newSingularGeneratedExtension(ProtoEvent.getDefaultInstance(), ProtoItem.Options2.Settings2.getDefaultInstance(), ProtoItem.Options2.Settings2.getDefaultInstance(), null, 151, ((FieldTypes.FieldType) null).MESSAGE, ProtoItem.Options2.Settings2.class);
    public static final ExtensionHelper.ExtensionDescriptor<NameMessage, List<ProtoItem>> nameMessageItems =
            ExtensionHelper.newRepeatedGeneratedExtension(NameMessage.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEventP, List<ProtoItem>> eventPItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEventP.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<Payload2, List<ProtoItem>> payload2Items =
            ExtensionHelper.newRepeatedGeneratedExtension(Payload2.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);
    public static final ExtensionHelper.ExtensionDescriptor<ProtoEventN, List<ProtoItem>> eventNItems =
            ExtensionHelper.newRepeatedGeneratedExtension(ProtoEventN.getDefaultInstance(), ProtoItem.getDefaultInstance(), null, 150, ((FieldTypes.FieldType) null).MESSAGE, false, ProtoItem.class);

    /**
     * Adds each descriptor declared above. One left out would still compile, but its field would
     * not be recognized when parsing with this registry.
     */
    public static void registerExtensions(ExtensionRegistry extensionRegistry) {
        extensionRegistry.add(intExtension);
        extensionRegistry.add(frameAItems);
        extensionRegistry.add(frameBItems);
        extensionRegistry.add(eventDItems);
        extensionRegistry.add(eventItems);
        extensionRegistry.add(eventItems152);
        extensionRegistry.add(eventItems153);
        extensionRegistry.add(eventSingleItem);
        extensionRegistry.add(nameMessageItems);
        extensionRegistry.add(eventPItems);
        extensionRegistry.add(payload2Items);
        extensionRegistry.add(eventNItems);
    }
}
