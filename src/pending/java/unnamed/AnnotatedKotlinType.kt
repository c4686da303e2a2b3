/*
 * Abstract type whose text form lists its annotations, then its constructor, its type arguments
 * and a nullability marker. Subclasses supply copies with changed nullability or replaced
 * attributes.
 */
package unnamed

abstract class AnnotatedKotlinType : BaseKotlinType(), TypeMarker, TypeAttributesHolder {

    abstract fun withNullability(nullable: Boolean): AnnotatedKotlinType

    abstract fun replaceAttributes(typeAttributes: TypeAttributes): AnnotatedKotlinType

    public override fun toString(): String {
        val sb = StringBuilder()

        // Each annotation is rendered inside brackets with a trailing space, so every one of them
        // comes before the constructor text.
        for (annotation in getAnnotations()) {
            sb.append("[")
            sb.append(AnnotationRenderer.defaultRenderer.renderAnnotation(annotation))
            sb.append("] ")
        }

        sb.append(getConstructor())
        if (getArguments().isNotEmpty()) {
            // The arguments are joined as "<A, B>" for two arguments. With no arguments the
            // brackets are skipped, so "<>" never appears.
            getArguments().joinTo(sb, ", ", "<", ">")
        }

        if (isMarkedNullable()) {
            sb.append("?")
        }

        return sb.toString()
    }
}
