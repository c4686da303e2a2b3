/*
 * Presents a loaded Class as a CashierChannel: request and response calls pass the class and the
 * caller's visitor to the shared ClassReader through readClass or readMembers, and clientId is
 * ignored. Instances come only from fromClass, which first reads the class into a
 * MetadataCollector and returns null if that yields no result. Equality and hashing use the class
 * alone.
 */
package unnamed

/**
 * A [CashierChannel] based on the code of a specific [Class].
 */
class ClassSource private constructor(
    val klass: Class<*>,
    private val metadata: SessionInfo,
) : CashierChannel {

    override fun getSessionState(): ClassId2 {
        return klass.classIdOf
    }

    override fun sendRequest(visitor: CashierChannel.RequestFilter, clientId: ByteArray?) {
        ClassReader.instance.readClass(klass, visitor)
    }

    override fun sendResponse(visitor: CashierChannel.ChannelFactory, clientId: ByteArray?) {
        ClassReader.instance.readMembers(klass, visitor)
    }

    override fun getSessionInfo(): SessionInfo = metadata

    override fun getLocation(): String {
        // A class named a.b.C gives the location a/b/C.class.
        return klass.name.replace('.', '/') + ".class"
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is ClassSource && klass == other.klass
    }

    override fun toString(): String {
        return ClassSource::class.java.name + ": " + klass
    }

    companion object ClassSourceFactory {
        fun fromClass(klass: Class<*>): ClassSource? {
            val collector = MetadataCollector()
            ClassReader.instance.readClass(klass, collector)
            val result = collector.result() ?: return null
            return ClassSource(
                klass = klass,
                metadata = result,
            )
        }
    }
}
