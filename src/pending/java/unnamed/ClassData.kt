/*
 * Bundles a name resolver, a class proto, a metadata version and a source element into one value
 * with structural equality. equals, hashCode and toString each cover all four fields in
 * declaration order. Two instances therefore match only when every field is equal, the same way a
 * data class would behave.
 */
package unnamed

class ClassData(
    val nameResolver: NameResolver,
    val classProto: ProtoFrameA,
    val metadataVersion: MetadataVersion,
    val sourceElement: SourceElement
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassData) return false

        if (nameResolver != other.nameResolver) return false
        if (classProto != other.classProto) return false
        if (metadataVersion != other.metadataVersion) return false
        if (sourceElement != other.sourceElement) return false

        return true
    }

    override fun hashCode(): Int {
        // The 31-multiplier fold hashes the same fields that equals compares, so equal instances
        // always hash alike.
        var result = nameResolver.hashCode()
        result = 31 * result + classProto.hashCode()
        result = 31 * result + metadataVersion.hashCode()
        result = 31 * result + sourceElement.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClassData(" +
                "nameResolver=$nameResolver, " +
                "classProto=$classProto, " +
                "metadataVersion=$metadataVersion, " +
                "sourceElement=$sourceElement)"
    }
}
