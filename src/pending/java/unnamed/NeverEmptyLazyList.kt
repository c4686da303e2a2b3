/*
 * Lazy annotations that report isEmpty as false without checking their contents.
 */
package unnamed

class NeverEmptyLazyList(storageManager: StorageManager, compute: () -> List<AnnotationDescriptor>) :
    LazyAnnotations(storageManager, compute) {
    override fun isEmpty(): Boolean = false
}
