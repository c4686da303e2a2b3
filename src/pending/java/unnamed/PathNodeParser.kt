package unnamed

class PathNodeParser {
    /**
     * Reused across parses and doubled when full, starting with room for 64 values.
     */
    private var parsedFloats = FloatArray(64)
    private var nodesValue: ArrayList<PathNode>? = null

    fun getNodes(): List<PathNode> = nodesValue ?: emptyList()

    /**
     * Reuses and clears the same node list, so nodes from an earlier parse are replaced.
     */
    fun parse(pathData: String): PathNodeParser {
        var nodes = nodesValue
        if (nodes == null) {
            nodes = ArrayList()
            nodesValue = nodes
        } else {
            nodes.clear()
        }
        parseInto(pathData, nodes)
        return this
    }



    fun parseInto(pathData: String, nodes: ArrayList<PathNode>): ArrayList<PathNode> {
        var current = 0
        var end = pathData.length
        var nextFloatIndex = 0
        // Leading and trailing characters with codes up to space, including control characters,
        // are trimmed.
        while (current < end && pathData[current].code <= ' '.code) current++
        while (end > current && pathData[end - 1].code <= ' '.code) end--
        while (current < end) {
            var cmd = 0.toChar()
            do {
                val curr = pathData[current++]
                // OR with 0x20 folds ASCII upper case to lower case; the product test then holds
                // only for a to z. "e" is skipped because it is a number exponent, and cmd keeps
                // its original case.
                val c = curr.code or 0x20
                if ((c - 'a'.code) * (c - 'z'.code) <= 0 && c != 'e'.code) {
                    cmd = curr
                    break
                }
            } while (current < end)
            // If no letter is found before end, cmd stays 0 and the remaining text is dropped.
            if (cmd.code != 0) {
                if (cmd.code or 0x20 != 'z'.code) { // Unless it is a close command, read float[]
                    nextFloatIndex = 0
                    while (true) {
                        // Skip whitespaces before the float number, and not beyond [end]
                        while (current < end && pathData[current].code <= ' '.code) current++

                        // Parse the float number.
                        // Each parsed number is returned as a packed long with updated [current]
                        // and float value with NaN for invalid number
                        val f = parseFloat(pathData, current, end)
                        // parseFloat packs the next index into the high 32 bits and the float bits
                        // into the low 32.
                        current = (f ushr 32).toInt()
                        val value = Float.fromBits((f and 0xFFFFFFFFL).toInt())

                        if (!value.isNaN()) {
                            parsedFloats[nextFloatIndex++] = value
                            val totalFloats = parsedFloats.size
                            // Grow parsedFloats if needed
                            if (nextFloatIndex >= totalFloats)
                                // Grows right after a write so the next index always fits; the
                                // 64th value raises capacity to 128.
                                parsedFloats = parsedFloats.copyOf(nextFloatIndex * 2)
                        }
                        // skip next comma when it is available before the float number.
                        while (current < end && pathData[current] == ',') current++ // Trailing commas are skipped as well here
                        // Stop reading this command numbers when failed to parse or no next
                        if (current >= end || value.isNaN()) break
                    }
                }

                // When command is ended or NaN found,
                // append or update path nodes with the parsed floats.
                // See [appendSegments] for more details.
                appendSegments(cmd, nodes, parsedFloats, nextFloatIndex)
            }
        }
        return nodes
    }
}
