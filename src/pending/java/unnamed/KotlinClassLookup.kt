/*
 * Finds Kotlin classes by class id or Java class for a metadata version, returning a sealed result
 * from which only ClassResult yields a binary class.
 */
package unnamed

interface KotlinClassLookup : ClassFinder {
    fun findKotlinClass(classId: ClassId, jvmMetadataVersion: JvmMetadataVersion): LookupResult?
    fun findKotlinClassByJava(
        javaClass: RawEvent,
        jvmMetadataVersion: JvmMetadataVersion
    ): LookupResult?

    public sealed class LookupResult {
        class FileContent protected constructor() : LookupResult() {
            var bytes: ByteArray? = null
                private set
        }

        class ClassResult(
            private val kotlinJvmBinaryClass: ResultHandler2,
            private val classBytes: ByteArray? = null
        ) : LookupResult() {
            fun getBinaryClass(): ResultHandler2 {
                return kotlinJvmBinaryClass
            }
        }

        // Returns the binary class for a ClassResult and null for any other result.
        fun getKotlinJvmBinaryClass(): ResultHandler2? {
            val classResult = this as? ClassResult
            return classResult?.getBinaryClass()
        }
    }
}
