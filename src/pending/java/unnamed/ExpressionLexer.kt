/*
 * Turns an expression string into a flat token list in two passes: splitWords cuts the text into
 * words, and toTokens classifies them. splitWords keeps quoted strings whole while stripping their
 * backslashes, splits on whitespace, and breaks out operator symbols from the length-sorted
 * operators array. toTokens builds literals, operators, commas and identifiers, and rewrites
 * calls: a name before "(" becomes a FunctionCall, "[" becomes an "array" or "indexOf" call, and
 * ".name" becomes a "dot" call that takes the name as a string.
 */
package unnamed

import java.util.Arrays

class ExpressionLexer {

    private var operators: Array<String> = sortByLengthDesc(
        arrayOf(
            "^",
            "~",
            "&",
            "|",
            "<<",
            ">>",
            "+",
            "-",
            "*",
            "/",
            "%",
            "++",
            "--",
            ".",
            ",",
            ":",
            ";",
            "(",
            ")",
            "{",
            "}",
            "[",
            "]",
            "?",
            "!",
            "<",
            ">",
            "<=",
            ">=",
            "==",
            "!=",
            "&&",
            "||",
            "=",
            "/**",
            "**/",
            "->"
        )
    )


    /**
     * Every word must be non-empty because its first and last characters are read, and splitWords
     * emits only non-empty words. Throws ApiException 107 for an unclosed quote, 103 when no
     * "array" or "indexOf" function exists, and 106 for a word that matches nothing.
     */
    @Throws(Exception::class)
    fun toTokens(
        wordObjects: Array<WordHolder>,
        operatorManager: OperatorManager,
        functionManager: FunctionManager
    ): List<IndexedString> {
        val tokens = ArrayList<IndexedString>()
        var p = 0
        while (p < wordObjects.size) {
            val wo = wordObjects[p]
            var word = wo.word
            // Taken before any sign or suffix is stripped, so token text keeps the word as
            // written, e.g. "2d" stays "2d" and a merged "-2" keeps "2".
            val trimmed = word.trim()
            val prefix = word[0]
            // Lowercased so that the suffixes D, F and L also match.
            val suffix = word.substring(word.length - 1).lowercase()
            val lastChar = suffix[0]
            // Only a leading digit starts a number; splitWords always cuts "-" off as a separate
            // operator word.
            if (prefix in '0'..'9') { //开始有非“-”的数字
                if (!tokens.isEmpty()) {
                    val prev = tokens[tokens.size - 1]
                    // A preceding "-" becomes the number's sign when it is the first token or
                    // follows an operator, comma or bracket token, so "3 * -2" gives 3, *, -2. In
                    // "a - 2" or "(a) - 2" the token before "-" is an identifier or closer, so
                    // subtraction stays.
                    if (prev is OperatorToken && prev.text == "-") {
                        var isSubtract: Boolean
                        if (tokens.size == 1) {
                            isSubtract = true
                        } else {
                            val lastTwo = tokens[tokens.size - 2]
                            //是减号
                            isSubtract =
                                lastTwo is OperatorToken || lastTwo is CommaToken || lastTwo is BracketToken
                        }
                        if (isSubtract) {
                            tokens.removeAt(tokens.size - 1)
                            word = "-$word"
                        }
                    }
                }
                var value: Any? = null
                var type: ValueType = ValueType.NULL
                // Tested before the "." check, so both "1.5d" and "2d" become DOUBLE once the
                // suffix is cut.
                if (lastChar == 'd') { //是双精度
                    word = word.substring(0, word.length - 1)
                    value = word.toDouble() + 0.0
                    type = ValueType.DOUBLE
                } else if (lastChar == 'f') { //是浮点
                    word = word.substring(0, word.length - 1)
                    // Float plus the Double literal 0.0 gives a Double, so value holds a Double
                    // while the type tag is FLOAT.
                    value = word.toFloat() + 0.0
                    type = ValueType.FLOAT
                } else if (word.indexOf(".") >= 0) { //是双精度
                    word = word.substring(0, word.length)
                    value = word.toDouble() + 0.0
                    type = ValueType.DOUBLE
                } else if (lastChar == 'l') { //是长整型
                    word = word.substring(0, word.length - 1)
                    value = word.toLong()
                    type = ValueType.LONG
                } else { //可能是整型、可能是长整型
                    // Without a suffix the word is parsed as Long and narrowed to INT when it
                    // fits: "42" is INT, while "2147483648", one above Int.MAX_VALUE, stays LONG.
                    // Malformed text makes toLong throw NumberFormatException.
                    val n = word.toLong()
                    if (n <= Int.MAX_VALUE && n >= Int.MIN_VALUE) { //是整型
                        value = n.toInt()
                        type = ValueType.INT
                    } else { //是长整型
                        value = n
                        type = ValueType.LONG
                    }
                }
                tokens.add(TypedValue(value, trimmed, wo.index, type))
            } else if (prefix == '"') { //开始是双引号
                // The word must end with the same quote and be at least two characters long, so a
                // lone quote character is rejected.
                if (lastChar != '"' || word.length < 2) {
                    throw ApiException(107, "not close string：$word")
                }
                word = word.substring(1, word.length - 1)
                tokens.add(TypedValue(word, trimmed, wo.index, ValueType.STRING))
            } else if (prefix == '\'') { //开始是单引号
                if (lastChar != '\'' || word.length < 2) {
                    throw ApiException(107, "not close string：$word")
                }
                word = word.substring(1, word.length - 1)
                tokens.add(TypedValue(word, trimmed, wo.index, ValueType.STRING))
            } else if (word == "true" || word == "false") {
                tokens.add(TypedValue(word.toBoolean(), trimmed, wo.index, ValueType.BOOL))
            } else if (word == "null") {
                tokens.add(TypedValue(null, trimmed, wo.index, ValueType.NULL))
            } else {
                // Operator lookup comes first; only words it does not recognize reach the bracket,
                // comma, identifier and dot checks.
                val op = operatorManager.findOperator(word)
                if (op != null) tokens.add(OperatorToken(op, trimmed, wo.index))
                if (op == null) {
                    // An identifier directly before "(" is replaced by a FunctionCall for that
                    // name, and the bracket is marked as a call. The lookup result is passed on
                    // even when it is null.
                    if (word == "(") { //是左扩号
                        val bracket = BracketToken(trimmed, wo.index)
                        if (tokens.size > 0) { //检查是否是方法
                            val last = tokens[tokens.size - 1]
                            if (last is IdentifierToken) {
                                tokens.removeAt(tokens.size - 1)
                                //是方法
                                val fn = functionManager.findFunction(last.name)
                                tokens.add(FunctionCall(fn, last.text, last.index))
                                bracket.markCall(true)
                            }
                        }
                        tokens.add(bracket)
                    } else if (word == "[") { //是左中括号
                        val fnName: String
                        // After an ArrayToken or a closing OriginIndexedValue, "[" indexes the
                        // value before it, e.g. "f()[0]" calls indexOf; otherwise it opens an
                        // array literal.
                        if (tokens.size > 0
                            && (tokens.last() is ArrayToken || tokens.last() is OriginIndexedValue)
                        ) { //indexOf
                            fnName = "indexOf"
                        } else { //array
                            fnName = "array"
                        }
                        val fn = functionManager.findFunction(fnName)
                        if (fn == null) {
                            throw ApiException(103, "$fnName not support now")
                        } else {
                            // Emitting a FunctionCall plus a call-marked BracketToken lets the
                            // later "]" close an argument list just as ")" does.
                            tokens.add(FunctionCall(fn, trimmed, wo.index))
                            val bracket = BracketToken(trimmed, wo.index)
                            bracket.markCall(true)
                            tokens.add(bracket)
                        }
                    } else if (word == ")"
                        || word == "]"
                    ) { //是右扩号或右中括号
                        tokens.add(OriginIndexedValue(trimmed, wo.index))
                    } else if (word == ",") { //是逗号
                        tokens.add(CommaToken(trimmed, wo.index))
                    } else if (IdentifierRules.isIdentifier(word)) { //是变量名称
                        tokens.add(IdentifierToken(word, trimmed, wo.index))
                    } else {
                        // "a.b" turns into a, FunctionCall(dot), bracket, string "b", closer, so
                        // the member name is passed as a string argument. If "." is the last word,
                        // wordObjects[++p] throws ArrayIndexOutOfBoundsException.
                        if (word == ".") {
                            val next = wordObjects[++p].word
                            //检查之后的
                            if (IdentifierRules.isIdentifier(next)) {
                                val fn = functionManager.findFunction("dot")
                                if (fn == null) {
                                    throw NullPointerException()
                                }
                                tokens.add(FunctionCall(fn, trimmed, wo.index))
                                val bracket = BracketToken(trimmed, wo.index)
                                bracket.markCall(true)
                                tokens.add(bracket)
                                tokens.add(TypedValue(wordObjects[p].word, wordObjects[p].word, wordObjects[p].index, ValueType.STRING))
                                tokens.add(OriginIndexedValue(wordObjects[p].word, wordObjects[p].index))
                                p++
                                continue
                            }
                        }
                        // Reached by any other word, and by a "." that is not followed by an
                        // identifier.
                        throw ApiException(106, "invalid identifier$word")
                    }
                }
            }
            p++
        }
        return tokens
    }

    /**
     * Longer strings come first, and equal lengths compare as 0. Because Arrays.sort on objects is
     * stable, operators of the same length keep their listed order.
     */
    private object LengthComparator : Comparator<String> {
        override fun compare(s1: String, s2: String): Int {
            return if (s1.length == s2.length) {
                0
            } else if (s1.length > s2.length) {
                -1
            } else {
                1
            }
        }
    }

    fun sortByLengthDesc(splitWord: Array<String>): Array<String> {
        Arrays.sort(splitWord, LengthComparator)
        return splitWord
    }

    private fun startsWithDigit(str: String?): Boolean {
        return if (str == null || str == "") false else str[0] in '0'..'9'
    }

    /**
     * Scans with two cursors: ed marks where the pending word starts and op is the current
     * character. The text between them is emitted as a word whenever a separator, operator or
     * quote is reached.
     */
    @Throws(Exception::class)
    fun splitWords(str: String): Array<WordHolder> {
        val list = ArrayList<WordHolder>()
        var op: Int
        var ed: Int
        op = 0
        ed = 0
        while (op < str.length) {
            var isSep = false
            val ch = str[op]
            if (ch == '"' || ch == '\'') { //是引号
                // Finds the matching quote, skipping any quote that has a backslash right before
                // it.
                var end = str.indexOf(ch, op + 1, false)
                //检查转义符
                while (end > 0) {
                    if (str[end - 1] != '\\') {
                        break //没有转义
                    }
                    end = str.indexOf(ch, end + 1, false)
                }
                if (end < 0) {
                    throw ApiException(107, "string is not close")
                } else {
                    end++
                    var v = str.substring(op, end)
                    //处理转义符
                    val buff = StringBuilder()
                    // Each backslash is dropped and the character after it is kept as is, so an
                    // escaped quote becomes a plain quote and a doubled backslash leaves one; no
                    // sequence such as \n is translated.
                    var esIndex = v.indexOf("\\")
                    while (esIndex >= 0) {
                        if (esIndex == v.length - 1) {
                            throw ApiException(107, "in the string\\error:$v")
                        }
                        buff.append(v.substring(0, esIndex))
                        buff.append(v.substring(esIndex + 1, esIndex + 2))
                        v = v.substring(esIndex + 2)
                        esIndex = v.indexOf("\\")
                    }
                    buff.append(v)
                    v = buff.toString()
                    list.add(WordHolder(v))
                    if (ed < op) {
                        list.add(WordHolder(str.substring(ed, op)))
                    }
                    ed = end
                    op = ed
                    continue
                }
            }
            // A "." after pending text that starts with a digit stays inside the number, so "3.14"
            // is one word, while in "a.b" the "." is split off.
            if (ch == '.' && ed < op) { //检查之前是否是数字
                val left = str.substring(ed, op)
                if (startsWithDigit(left)) {
                    op++
                    continue  //如果是，认为是小数点
                }
            }
            // Also splits on form feed (code 12) and non-breaking space (code 160).
            if (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t'
                || ch.code == 12 || ch.code == 160
            ) { //分割字符
                if (ed < op) {
                    val word = str.substring(ed, op)
                    list.add(WordHolder(word))
                }
                ed = op + 1
                op = ed
            } else {
                // The first match in longest-first order wins, so "a<=b" splits into "a", "<=",
                // "b".
                for (sp in operators) { //匹配操作字符
                    val end = op + sp.length
                    if (end > str.length) continue
                    val word = str.substring(op, end)
                    if (word == sp) {
                        if (ed < op) {
                            list.add(WordHolder(str.substring(ed, op)))
                        }
                        list.add(WordHolder(str.substring(op, end)))
                        op = end
                        ed = op
                        isSep = true
                        break
                    }
                }
                if (isSep) { //跳出外层循环
                    continue
                }
                op++
            }
        }
        if (ed < op) {
            list.add(WordHolder(str.substring(ed, op)))
        }
        return list.toTypedArray()
    }
}
