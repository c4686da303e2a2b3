/*
 * Identifies a callable by its package, an optional class and its name. equals and hashCode use
 * only those three fields, so instances that differ only in receiverType or containerClassId are
 * equal and hash alike.
 */
package unnamed

public class CallableId private constructor(private val packageName: FqName, private val className: FqName?, private val callableName: Name, private val receiverType: RawEvent?, private val containerClassId: FqName?) {
    /**
     * Leaves the class, receiver type and container class null, which gives a top-level id.
     */
    public constructor(packageName: FqName, callableName: Name) : this(packageName, null, callableName, null, null)

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is CallableId) {
            return false
        } else if (this.packageName != other.packageName) {
            return false
        } else if (this.className != other.className) {
            return false
        } else {
            return this.callableName == other.callableName
        }
    }

    public override fun hashCode(): Int {
        // Starts at 17 and multiplies by 31 before adding each field's hash; a null class counts
        // as 0.
        var result = 17
        result = result * 31 + packageName.hashCode()
        result = result * 31 + (className?.hashCode() ?: 0)
        result = result * 31 + callableName.hashCode()
        return result
    }

    public override fun toString(): String {
        val sb = StringBuilder()
        // With package string "a.b", class C and name f, the result is "a/b/C.f"; with no class it
        // is "a/b/f".
        sb.append(packageName.asString().replace('.', '/'))
        sb.append("/")
        if (className != null) {
            sb.append(className)
            sb.append(".")
        }

        sb.append(callableName)
        return sb.toString()
    }

    public companion object {
        private val ROOT_CALLABLE: Name = SpecialNames.ROOT_NAME
        private val ROOT_CLASS_ID: FqName = FqName.topLevel(ROOT_CALLABLE)
    }
}
