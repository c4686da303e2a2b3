/*
 * Property descriptor taking modality, visibility and source from the getter, its name from the
 * overridden property, and a flag for whether a setter exists.
 */
package unnamed

class OverridingPropertyGetter(
    ownerDescriptor: ContextInfo,
    private val getterMethod: Iterable,
    private val setterMethod: Iterable?,
    private val overriddenProperty: PropertyDescriptor
) :
    JavaPropertyDescriptor(
        ownerDescriptor, Annotations.EMPTY, getterMethod.modality, getterMethod.visibility,
        setterMethod != null, overriddenProperty.name, getterMethod.source,
        null, CallableDescriptor2.Kind.DECLARATION, false, null) {

}
