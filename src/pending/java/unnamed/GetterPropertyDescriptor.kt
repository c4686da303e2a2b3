/*
 * A property descriptor is built from a getter, which supplies modality, visibility and source,
 * and from overriddenProperty, which supplies the name.
 */
package unnamed

/**
 * The property is marked mutable exactly when a setter is passed.
 */
internal class GetterPropertyDescriptor(
    ownerDescriptor: FunctionDescriptor,
    private val getterMethod: Creatable,
    private val setterMethod: Creatable?,
    private val overriddenProperty: ItemModel,
): PropertyDescriptorBase(
    ownerDescriptor,
    Annotations.empty(),
    getterMethod.modality,
    getterMethod.visibility,
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMember.CallableKind.DECLARATION,
    false,
    null,
)
