/*
 * Wraps a runtime Annotation as a Java annotation model whose children are built by invoking each
 * declared method of its annotation class and pairing the returned value with that method's name.
 * Equality and hashing use instance identity, not annotation value equality.
 */
package unnamed

class AnnotationAdapter(val annotation: Annotation) :
    JavaAnnotationBase(), DeclaredMemberIndex {

    override val children: Collection<JavaMember>
        get() = annotation.annotationClass.java.declaredMethods
            .map { ReflectJavaMember.create(it.invoke(annotation), Name.identifier(it.name)) }

    override val parent: ClassId
        get() = ReflectKotlinUtils.classOf(annotation.annotationClass.java)

    override val isAttached: Boolean
        get() = false

    override val isDeactivated: Boolean
        get() = false

    override val owner: ReflectJavaClass
        get() = ReflectJavaClass(annotation.annotationClass.java)


    override fun equals(other: Any?) = other is AnnotationAdapter && annotation === other.annotation

    override fun hashCode() = System.identityHashCode(annotation)

    override fun toString() = "${AnnotationAdapter::class.java.name}: $annotation"

}
