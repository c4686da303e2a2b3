/*
 * Gson-mapped description of a type, with a raw name, an optional owner, and argument types that
 * nest as further instances of this class.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class TypeInfo2(
    @SerializedName("raw_type_name")
    val rawTypeName: String = "",
    @SerializedName("owner_type_name")
    val ownerTypeName: String? = null,
    @SerializedName("argument_type_names")
    val argumentTypeNames: List<TypeInfo2>? = null,
) {
    override fun toString(): String =
        "TypeInfo(rawTypeName=$rawTypeName, ownerTypeName=$ownerTypeName, argumentTypeNames=$argumentTypeNames)"
}
