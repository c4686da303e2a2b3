/*
 * Long constant whose type is the module's built-in long; toString renders 5 as "5.toLong()".
 */
package unnamed

internal class LongConstant(value: Long) : ConstantValue<Long>(value) {
    override fun toString(): String = "$value.toLong()"

    override fun getType(module: BuiltInsHolder): KotlinType = module.builtIns.longType
}
