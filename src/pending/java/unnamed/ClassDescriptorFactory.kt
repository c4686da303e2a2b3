/*
 * Indexes class protos by the id resolved from each proto's name and builds a ClassData for a
 * requested id on demand. The index is built once at construction and keeps the proto list's
 * order. After that, mapResult and getClassIds only read it.
 */
package unnamed

class ClassDescriptorFactory(
    proto: ProtoClassHolder,
    private val nameResolver: NameResolver,
    private val metadataVersion: MetadataVersion,
    private val classSource: (RawEvent) -> SourceElement
) : ResultMapper3 {
    private val classProtos: Map<RawEvent, ProtoFrameA>

    init {
        val classList = proto.getClass_List()
        val classProtoMap = classList
        // The capacity comes from the list size (10 when the size is unknown) through mapCapacity,
        // with a floor of 16.
        val classProtos = LinkedHashMap<RawEvent, ProtoFrameA>(
            RangeUtils.coerceAtLeast(
                MapUtils.mapCapacity(
                    CollectionUtils7.collectionSizeOrDefault(
                        classProtoMap,
                        10
                    )
                ),
                16
            )
        )
        val classProtoMap2 = classProtoMap
        for (classProto in classProtoMap2) {
            // If two protos resolve to the same id, the later one replaces the earlier one.
            classProtos.put(
                CursorExtensionsKt.toRawEvent(
                    nameResolver,
                    classProto.getFqName()
                ), classProto
            )
        }
        this.classProtos = classProtos
    }


    override fun mapResult(classId: RawEvent): ClassData? {
        // An unknown id returns null without calling classSource.
        val classProto = classProtos.get(classId) ?: return null
        return ClassData(nameResolver, classProto, metadataVersion, classSource(classId))
    }


    fun getClassIds(): Collection<RawEvent> {
        return classProtos.keys
    }
}
