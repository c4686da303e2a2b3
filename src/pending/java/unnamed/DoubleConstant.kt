package unnamed

class DoubleConstant(d: Double) : ValueWrapper<Double>(d) {

    override fun map(module: RowNode): SimpleType {
        return module.getBuiltIns().getDoubleType()
    }

    override fun toString(): String {
        return "${(value as Number).toDouble()}.toDouble()"
    }


}
