/*
 * Holds three maps keyed by r84, all taken from the constructor. Member annotation lists are
 * returned by the base class's OooO00o override, and property constants and annotation parameter
 * default values are exposed through read-only properties.
 */
package unnamed

internal class AnnotationData<out A : Any, out C : Any>(
        memberAnnotations: Map<r84, List<A>>,
        propertyConstants: Map<r84, C>,
        annotationParametersDefaultValues: Map<r84, C>,
) : o0O00OOO.OooO00o<A>() {
    private val memberAnnotationsMap: Map<r84, List<A>> = memberAnnotations
    private val propertyConstantsMap: Map<r84, C> = propertyConstants
    private val annotationParametersDefaultValuesMap: Map<r84, C> = annotationParametersDefaultValues

    override fun OooO00o(): Map<r84, List<A>> = memberAnnotationsMap

    val annotationParametersDefaultValues: Map<r84, C>
        get() = annotationParametersDefaultValuesMap

    val propertyConstants: Map<r84, C>
        get() = propertyConstantsMap
}
