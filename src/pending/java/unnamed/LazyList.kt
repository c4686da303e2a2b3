/*
 * Annotation list built lazily from compute, whose isEmpty always reports false.
 */
package unnamed

internal class LazyList(storageManager: StorageManager2, compute: Function0<List<AnnotationDescriptor>>) : LazyAnnotationList(storageManager, compute) {

    override val isEmpty: Boolean
        get() = false
}
