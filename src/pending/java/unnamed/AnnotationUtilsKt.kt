/*
 * Helpers that wrap Java annotation arrays in AnnotationWrapper, either singly by fully qualified
 * name or all at once.
 */
package unnamed

/**
 * The first match in array order wins; no match gives null.
 */
internal fun Array<Annotation>.findAnnotation(fqName: FqName) =
    this.firstOrNull { it.annotationClass.java.classId.fqName == fqName }?.let { AnnotationWrapper(it) }
internal fun Array<Annotation>.toAnnotationList() = map { AnnotationWrapper(it) }
