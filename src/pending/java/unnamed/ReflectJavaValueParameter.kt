/*
 * Stores a reflected parameter's type, raw annotations, optional name and vararg flag, and returns
 * them through the overridden accessors. Annotation lookup and listing are delegated to ml7 over
 * the stored array.
 */
package unnamed

class ReflectJavaValueParameter(
    private val type: im7,
    private val reflectAnnotations: Array<Annotation>,
    private val rawName: String?,
    private val isVararg: Boolean
) : yl7(), u64 {
    // Looks up an annotation of this parameter by its qualified name
    public override fun OooO00o(fqName: nq2): il7? {
        return ml7.OooO00o(reflectAnnotations, fqName)
    }

    // Whether this parameter is a vararg
    public override fun OooO0O0(): Boolean {
        return isVararg
    }

    /**
     * This override always returns false, whatever the constructor arguments were.
     */
    public override fun OooOooo(): Boolean {
        return false
    }

    public override fun getType(): im7 {
        return type
    }

    public override fun getName(): dv5? {
        // A null raw name yields a null result instead of being passed to dv5.OooO.
        return if (rawName != null) dv5.OooO(rawName) else null
    }

    public override fun toString(): String {
        // Prefixes "vararg " when the flag is set; a null name appears as "null".
        return ReflectJavaValueParameter::class.java.name + ": " + (if (OooO0O0()) "vararg " else "") + getName() + ": " + getType()
    }

    public override fun getAnnotations(): List<il7> {
        return ml7.OooO0O0(reflectAnnotations)
    }
}
