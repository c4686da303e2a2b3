/*
 * Implements the two-argument "==" expression function. It compares numerically when the
 * parameters are typed as doubles and compares string forms otherwise.
 */
package unnamed

public class EqualOperator : ExprFunction {

    public constructor() : super("==", 400, 2) {

    }

    @Throws(PrivacyCertException::class)
    override fun evaluate(params: List<Any?>?): Any {
        validateParams(params, false)
        if (getParamType(params) == "param_type_double") {
            // Both operands are converted to Double, so an Int 1 and a Double 1.0 compare equal.
            return (params!![0] as Number).toDouble() == (params[1] as Number).toDouble()
        }
        // Operands are compared by toString, so an Int 1 and the string "1.0" do not match.
        return (params!![0].toString() == params[1].toString())
    }
}
