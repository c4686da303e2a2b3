/*
 * Wraps a Long constant whose type is the module's built-in long type. Its toString gives 5 as
 * "5.toLong()".
 */
package unnamed

public class LongConstantValue(value: Long) : ConstantValueBase<Long>(value) {
    public override fun getType(module: RowNode): ResolvedType {
        val longType = module.builtIns.longType
        return longType
    }

    public override fun toString(): String = getValue().toString() + ".toLong()"
}
