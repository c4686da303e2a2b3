/*
 * Evaluates a space-separated infix boolean expression against a map of named value suppliers.
 * toPostfix turns tokens into operators, supplied values or literal strings, then reorders them
 * into postfix form by operator priority and parentheses. evaluateTokens then runs that postfix
 * list on a stack, and toBoolean reads the result. evaluate is the public entry: it handles
 * literal "true"/"false" inputs and, on failure, either rethrows or reports the error and returns
 * false.
 */
package unnamed

import java.util.Locale
import java.util.Stack

object ExpressionEvaluator {
    private val operators: List<Operator> = listOf(
        OpenParenOperator(),
        CloseParenOperator(),
        LogicalOrOperator (),
        LogicalAndOperator(),
        EqualsOperator(),
        NotEqualsOperator(),
        GreaterThanOperator(),
        GreaterOrEqualOperator(),
        LessThanOperator(),
        LessOrEqualOperator(),
        AddOperator(),
        SubtractOperator(),
        MultiplyOperator(),
        DivideOperator(),
        ModuloOperator(),
        ContainsOperator(),
        ContainsJsonListRule(),
        NotOperator ()


    )

    /**
     * 表达式求值
     */
    private fun evaluateTokens(modules: List<Any?>): Boolean {
        // An empty postfix list counts as false. A single literal "true" or "false" string (in any
        // case) returns at once.
        if (modules.isEmpty()) return false
        if (modules.size == 1) {
            val value = modules[0]
            if (value == null || value is String) {
                val text = value as String?
                if (text?.lowercase(Locale.getDefault()) == "true"
                ) return true
                if (text?.lowercase(Locale.getDefault()) == "false"
                ) return false
            }
        }

        val stack = Stack<Any?>()
        // When an operator is met, the second operand is popped first. For postfix [a, b, >], the
        // call is apply(a, b). NotOperator takes a single operand and gets null as its first
        // argument.
        for (token in modules) {
            if (token is Operator) {
                val module =
                    if (token is NotOperator) {
                        token.apply(null, stack.pop())
                    } else {
                        val operand2 = stack.pop()
                        val operand1 = stack.pop()
                        token.apply(operand1, operand2)
                    }
                stack.push(module)
            } else {
                stack.push(token)
            }
        }
        // The last value left on the stack must print as "true" or "false". Otherwise toBoolean
        // throws.
        return toBoolean(stack.pop())
    }

    /**
     * 根据符号找到运算符
     * @param symbol 运算符
     * @return 寻找到的运算符Operator
     */
    private fun findOperator(symbol: String): Operator? {
        // The first operator whose symbol matches exactly wins, so list order decides between
        // operators that share a symbol.
        for (op in operators) {
            if (op.getSymbol() == symbol) return op
        }
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun evaluate(expression: String?,env: Map<String, () -> Any?>, isThrowException: Boolean = false): Boolean {
        // "true" is checked before the env check, so it returns true even with an empty env. Null,
        // blank or "false" input, or an empty env, gives false.
        if (expression?.trim()?.lowercase(Locale.getDefault()) == "true") return true
        if (expression.isNullOrBlank() || expression.trim().lowercase(Locale.getDefault()) == "false" || env.isEmpty()) return false
        try {
            // step1.转换为后缀表达式
            val postfixTokens: List<Any?> = toPostfix(expression, env)
            // step2.转换完毕，求值
            //step3. 执行后缀表达式结果
            val evaluate = evaluateTokens(postfixTokens)
            AppLogger.debug("Helios-Control-Api",message = "getParseExecuteResult expression=${expression} result=${evaluate}")
            return evaluate
        } catch (e: Exception) {
            if (isThrowException) {
                throw e
            } else {
                // Each env supplier is invoked again for the report. A supplier that throws is
                // recorded as its throwable's string form.
                val paramMap = mutableMapOf<String, String>()
                paramMap["expression"] = expression
                env.forEach {
                    paramMap[it.key] = "${runCatching { it.value() }.getOrElse { t -> t }}"
                }
                StatsReporter.report(
                    ExceptionEvent(
                        throwable = e, eventId = "label_parser_executor_result", params = paramMap
                    ))

            }

            return false
        }
    }

    /**
     * 把中缀表达式转成后缀表达式
     * @param expression 中缀表达式
     * @return 后缀表达式
     */
    private fun toPostfix(expression: String, env: Map<String, () -> Any?>): List<Any?> {
        // Tokens are split on single spaces only, so operators and operands must be separated by
        // spaces.
        val tokens = expression.split(" ").filter { it.isNotBlank() }

        // 替换变量占位符
        val expressionCopy = tokens.map {
            // "$@" becomes a space, which lets one token hold a literal with a space in it. For
            // example, "a$@b" becomes "a b".
            val replace = it.trim().replace("$@", " ")
            var variable: Any? = replace

            // 查找运算符
            val op = findOperator(replace)
            val xt = env[replace]
            // An operator symbol takes precedence over an env key with the same name. An env key
            // whose supplier returns null adds null as an operand.
            variable = if (op != null) {
                op
            } else if (env.containsKey(replace)) {
                // 查找变量, 获得值

                val value = xt?.invoke()
                AppLogger.debug(
                    tag = "Helios-Control-Api",
                    message = "parseExpression $replace=$value"
                )
                value
            } else {
                // 如果symbol不是变量或者运算符，那么就是一个字面值，直接返回。

                replace
            }
            variable
        }


        val postfix: MutableList<Any?> = java.util.ArrayList<Any?>()
        val stack = Stack<Any>()


        // In this shunting-yard pass, operands go straight to the output.
        for (token in expressionCopy) {
            if (token is Operator) {
                if (token is OpenParenOperator) {
                    // 当Token 是一个左"（"括号 时。
                    // Push "(" onto Stack.
                    stack.add(token)
                } else if (token is CloseParenOperator) {
                    // 当Token 是一个右"）"则
                    while (stack.peek() !is OpenParenOperator) {
                        postfix.add(stack.pop())
                    }
                    stack.pop()
                } else {
                    // Operators of equal or higher priority are moved to the output first, so
                    // equal-priority operators apply left to right.
                    while (!stack.isEmpty() && token.getPriority() <= (stack.peek() as Operator).getPriority()) {
                        postfix.add(stack.pop())
                    }
                    stack.add(token)
                }
            } else {
                // 操作数
                postfix.add(token)
            }
        }

        // Leftover operators are appended from the top of the stack down.
        while (!stack.empty()) postfix.add(stack.pop())
        return postfix
    }

    /**
     * The value's string form is lowercased. Boolean true gives "true", while null gives "null",
     * which throws.
     */
    fun toBoolean(value: Any?): Boolean {
        val text = "$value".lowercase(Locale.getDefault())
        when (text) {
            "true" -> return true
            "false" -> return false
            else -> throw RuntimeException("not valid boolean, value = $text")
        }
    }
}
