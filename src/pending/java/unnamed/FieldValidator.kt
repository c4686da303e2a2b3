/*
 * Describes a field check that has a label, an error message and a required flag, and that tests a
 * value with isValid.
 */
package unnamed

public interface FieldValidator<in P : Any?> : DeclarationContainer, AnnotatedElement, VersionedMarker {
    public abstract val label: String?

    public abstract val errorMessage: String?

    public abstract val isRequired: Boolean

    @SinceKotlin("1.1")
    public abstract fun isValid(value: Any?): Boolean
}
