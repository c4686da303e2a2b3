/*
 * Builds value keys that name a field or method by its name and descriptor. The constructor is
 * private, so instances come only from the companion factories. Fields join the two parts with
 * '#', methods concatenate them, and withIndex tags an existing key with '@' and a number.
 * fromSignature and fromProto feed into those same joiners.
 */
package unnamed

/**
 * Equality and hashing use only the signature string, so equal strings compare equal whichever
 * factory built them.
 */
class MemberSignature private constructor(val signature: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature) return false

        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun toString(): String {
        return "MemberSignature(signature=$signature)"
    }

    companion object {
        /**
         * Joins with '#': create("foo", "I") gives "foo#I".
         */
        @JvmStatic
        fun create(name: String, desc: String): MemberSignature =
            MemberSignature(signature = "$name#$desc")

        @JvmStatic
        fun fromSignature(signature: JvmMemberSignature): MemberSignature {
            // The when has no else branch, so it covers exactly these two subtypes: a Field
            // becomes "name#desc" and a Method becomes "namedesc".
            return when (signature) {
                is JvmMemberSignature.Field -> create(
                    name = signature.name,
                    desc = signature.desc
                )
                is JvmMemberSignature.Method -> fromNameAndDesc(
                    name = signature.name,
                    desc = signature.desc
                )
            }
        }

        /**
         * Both proto parts are resolved to strings through nameResolver and then joined as a
         * method key, so "get" and "()I" give "get()I".
         */
        @JvmStatic
        fun fromProto(
            nameResolver: NameResolver,
            signature: JvmProtoBuf.JvmMethodSignature
        ): MemberSignature =
            fromNameAndDesc(
                nameResolver.getString(signature.name),
                nameResolver.getString(signature.desc)
            )

        /**
         * Plain concatenation: ("foo", "(I)V") gives "foo(I)V".
         */
        @JvmStatic
        fun fromNameAndDesc(name: String, desc: String): MemberSignature =
            MemberSignature("$name$desc")

        /**
         * For example, "foo(I)V" with index 2 gives "foo(I)V@2".
         */
        @JvmStatic
        fun withIndex(signature: MemberSignature, index: Int): MemberSignature =
            MemberSignature("${signature.signature}@$index")
    }

}
