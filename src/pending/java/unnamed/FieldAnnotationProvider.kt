/*
 * Maps a field and property descriptor to an optional wrapped value; NoOpProvider always returns
 * null.
 */
package unnamed

interface FieldAnnotationProvider {
    fun provideAnnotation(field: FieldInfo, descriptor: PropertyDescriptor): ValueWrapper<*>?

    /** No-op implementation */
    object NoOpProvider : FieldAnnotationProvider {
        override fun provideAnnotation(field: FieldInfo, descriptor: PropertyDescriptor): ValueWrapper<*>? = null
    }
}
