/*
 * Describes one API entry by id, resource, permissions, data types and an invoke type, with
 * value-style equality written by hand. Because permissions is an array, equality, hashing and the
 * string form use its contents rather than its identity. Equality and hashing cover the same
 * fields, so equal configs hash alike and behave correctly as set or map keys.
 */
package unnamed

class SensitiveApiConfig(
    val id: Int,
    private val abstractOfApi: String = "",
    val resourceName: String = "",
    val resourceId: String = "",
    val permissions: Array<String> = arrayOf(),
    val permissionMode: Int = 0,
    private val isCustomApi: Boolean = false,
    val dataTypes: List<String> = emptyList(),
    val invokeType: String = "before"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (javaClass != other?.javaClass) return false

        other as SensitiveApiConfig

        if (id != other.id) return false
        if (abstractOfApi != other.abstractOfApi) return false
        if (resourceName != other.resourceName) return false
        if (resourceId != other.resourceId) return false
        if (!permissions.contentEquals(other.permissions)) return false
        if (permissionMode != other.permissionMode) return false
        if (isCustomApi != other.isCustomApi) return false
        if (dataTypes != other.dataTypes) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds fields in the same order as equals, each step computing 31 * result plus the field
        // hash; invokeType is left out here as in equals, so configs differing only in it are
        // equal and hash alike.
        var result = id
        result = 31 * result + abstractOfApi.hashCode()
        result = 31 * result + resourceName.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + permissionMode
        result = 31 * result + isCustomApi.hashCode()
        result = 31 * result + dataTypes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SensitiveApiConfig(" +
            "id=$id, " +
            "abstractOfApi=$abstractOfApi, " +
            "resourceName=$resourceName, " +
            "resourceId=$resourceId, " +
            "permissions=${permissions.contentToString()}, " +
            "permissionMode=$permissionMode, " +
            "isCustomApi=$isCustomApi, " +
            "dataTypes=$dataTypes, " +
            "invokeType=$invokeType" +
            ")"
    }
}
