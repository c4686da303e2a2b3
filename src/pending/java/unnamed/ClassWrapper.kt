/*
 * Exposes a Java Class as source, calling JavaType.wrap anew on every read.
 */
package unnamed

class ClassWrapper(name: Name?, klass: Class<*>) : ReflectClassBase(name, null), DataSource2 {
    private val klass: Class<*>

    init {
        this.klass = klass
    }

    override val source: Marker2
        get() = JavaType.wrap(klass)
}
