/*
 * Annotation descriptor that also exposes an optional reflective AnnotatedElement for the member.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface AnnotatedMember : AnnotatedDescriptor {
    override val annotations: List<AnnotationAdapter>
    val annotatedElement: AnnotatedElement?
    override fun findAnnotation(fqName: FqName): AnnotationAdapter?
}
