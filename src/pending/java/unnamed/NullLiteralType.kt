/*
 * Models the null constant, whose default type is the built-in nullable Nothing.
 */
package unnamed

class NullLiteralType : ConstantValue<Nothing?>(null) {
    override fun getDefaultType(module: BuiltInsHolder): SimpleType {
        val nullableNothingType = module.builtIns.nullableNothingType
        return nullableNothingType
    }
}
