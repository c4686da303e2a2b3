/*
 * Models method and field signatures as a sealed hierarchy. Because toString is final and calls
 * describe, each subclass's describe decides its string form. Method signatures join the name and
 * descriptor directly, while field signatures put a colon between them.
 */
package unnamed

sealed class Signature2 {
    abstract fun describe(): String

    final override fun toString(): String {
        return describe()
    }

    data class MethodSignature(val name: String, val desc: String) : Signature2() {
        override fun describe(): String {
            // For example, name "run" with desc "()V" gives "run()V".
            return getNameText() + getDescText()
        }

        fun getDescText(): String {
            return desc
        }

        fun getNameText(): String {
            return name
        }
    }

    class FieldSignature(val name: String, val desc: String) : Signature2() {
        override fun describe(): String {
            return getNameText() + ":" + getDescText()
        }

        fun getDescText(): String {
            return desc
        }

        fun getNameText(): String {
            return name
        }

        /**
         * Equality compares name and desc as a data class would, and hashCode below combines the
         * same two fields so equal signatures hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FieldSignature) return false
            if (name != other.name) return false
            if (desc != other.desc) return false
            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + desc.hashCode()
            return result
        }
    }
}
