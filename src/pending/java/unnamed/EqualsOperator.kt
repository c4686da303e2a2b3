/*
 * Implements the "==" operator. When getParamType reports the double type, both parameters compare
 * as doubles; otherwise their toString texts compare, so in that branch an Int 1 and a String "1"
 * are equal.
 */
package unnamed

import kotlin.Throws

public class EqualsOperator : Operator("==", 400, 2) {
    
    @Throws(FunctionException::class)
    override fun evaluate(params: List<Any?>?): Any {
        validateParams(params, false)
        val paramType = getParamType(params)
        if (paramType == "param_type_double") {
            val doubleA = (params!![0] as Number).toDouble()
            val doubleB = (params!![1] as Number).toDouble()
            return doubleA == doubleB
        }
        return params!![0].toString() == params!![1].toString()
    }
    
}
