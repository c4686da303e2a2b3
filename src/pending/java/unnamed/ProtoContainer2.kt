/*
 * Pairs a NameResolver, a TypeTable and an optional outer SourceElement with either a package or a
 * class, and each form exposes an fqName. ClassContainer reads its classId, kind and inner and
 * companion flags from the class proto once, at construction, and takes its fqName from classId.
 * outerContainer links to the enclosing class's container.
 */
package unnamed

internal sealed class ProtoContainer2(
    val nameResolver: NameResolver,
    val typeTable: TypeTable,
    val outerClass: SourceElement?
) {
    abstract val fqName: FqName

    internal class PackageContainer(
        override val fqName: FqName,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        outerClass: SourceElement?
    ) : ProtoContainer2(nameResolver, typeTable, outerClass)

    internal class ClassContainer(
        val classProto: ProtoFrameA,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        outerClass: SourceElement?,
        val outerContainer: ClassContainer?
    ) : ProtoContainer2(nameResolver, typeTable, outerClass) {
        val classId: RawEvent = toRange(nameResolver, classProto.fqName)
        /**
         * When CLASS_KIND yields null, the kind falls back to CLASS.
         */
        val kind: ProtoFrameA.Kind = ProtoFlags.CLASS_KIND.get(classProto.flags) ?: ProtoFrameA.Kind.CLASS
        val isInner: Boolean = ProtoFlags.IS_INNER.get(classProto.flags)
        private val isCompanion: Boolean = ProtoFlags.IS_COMPANION.get(classProto.flags)

        override val fqName: FqName
            get() = classId.toFqName()
    }

    /**
     * Prints the subclass's simple name, then the fqName, as in "PackageContainer: " followed by
     * the name.
     */
    override fun toString() = "${this::class.java.simpleName}: $fqName"
}
