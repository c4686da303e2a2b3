/*
 * Descriptor over a Java Class whose declaration is rebuilt by reflection on every read.
 */
package unnamed

class JavaClassDescriptor(
    name: Request2?,
    private val klass: Class<*>
) : DescriptorBase(
    name
), TypedDescriptor {
    override val declaration: TypeReference
        get() = ReflectJavaType.create(klass)
}
