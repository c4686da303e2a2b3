/*
 * Converts one path command letter and its parsed float arguments into PathNode objects appended
 * to a list the caller owns. Lowercase letters produce relative nodes and uppercase letters
 * produce absolute ones. Each command reads its arguments in fixed-size groups and repeats once
 * for every complete group. Two helpers handle move commands and turn any extra coordinate pairs
 * into line segments. An unrecognized letter throws IllegalArgumentException.
 */
@file:JvmName("PathDataParser")

package unnamed

/**
 * 根据命令字符，把 [args] 中前 [count] 个参数转换为路径节点并加入 [nodes]
 */
fun Char.appendSegments(nodes: ArrayList<PathNode>, args: FloatArray, count: Int) {
    // Only the first count values of args are read, even if args is longer, and a trailing partial
    // group is ignored.
    when (this) {
        'z', 'Z' -> nodes.add(PathNode.Close)
        'm' -> addRelativeMoveTo(nodes, args, count)
        'M' -> addAbsoluteMoveTo(nodes, args, count)
        'l' -> {
            // With count 5 the range is 0..3 step 2, so i takes 0 and 2 and reads args[0] to
            // args[3]. The fifth value is dropped, and a count below 2 yields no nodes.
            for (i in 0..count - 2 step 2) nodes.add(PathNode.RelativeLineTo(args[i], args[i + 1]))
        }

        'L' -> {
            for (i in 0..count - 2 step 2) nodes.add(PathNode.LineTo(args[i], args[i + 1]))
        }

        'h' -> {
            // Horizontal and vertical commands take one argument each, so each of the first count
            // values becomes its own node. A count of 0 gives the empty range 0..-1.
            for (i in 0..count - 1) nodes.add(PathNode.RelativeHorizontalTo(args[i]))
        }

        'H' -> {
            for (i in 0..count - 1) nodes.add(PathNode.HorizontalTo(args[i]))
        }

        'v' -> {
            for (i in 0..count - 1) nodes.add(PathNode.RelativeVerticalTo(args[i]))
        }

        'V' -> {
            for (i in 0..count - 1) nodes.add(PathNode.VerticalTo(args[i]))
        }

        'c' -> {
            // Cubic curves read groups of six: count 12 yields i = 0 and 6, which makes two curve
            // nodes.
            for (i in 0..count - 6 step 6) nodes.add(
                PathNode.RelativeCurveTo(
                    args[i],
                    args[i + 1],
                    args[i + 2],
                    args[i + 3],
                    args[i + 4],
                    args[i + 5],
                )
            )
        }

        'C' -> {
            for (i in 0..count - 6 step 6) nodes.add(
                PathNode.CurveTo(
                    args[i],
                    args[i + 1],
                    args[i + 2],
                    args[i + 3],
                    args[i + 4],
                    args[i + 5],
                )
            )
        }

        's' -> {
            // Smooth cubic and quadratic commands read groups of four: a control point followed by
            // an end point.
            for (i in 0..count - 4 step 4) nodes.add(PathNode.RelativeSmoothCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
        }

        'S' -> {
            for (i in 0..count - 4 step 4) nodes.add(PathNode.SmoothCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
        }

        'q' -> {
            for (i in 0..count - 4 step 4) nodes.add(PathNode.RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
        }

        'Q' -> {
            for (i in 0..count - 4 step 4) nodes.add(PathNode.QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
        }

        't' -> {
            for (i in 0..count - 2 step 2) nodes.add(PathNode.RelativeSmoothQuadTo(args[i], args[i + 1]))
        }

        'T' -> {
            for (i in 0..count - 2 step 2) nodes.add(PathNode.SmoothQuadTo(args[i], args[i + 1]))
        }

        'a' -> {
            // Arcs read groups of seven. The fourth and fifth values become boolean flags, true
            // unless the value compares equal to 0f.
            for (i in 0..count - 7 step 7) nodes.add(
                PathNode.RelativeArcTo(
                    args[i],
                    args[i + 1],
                    args[i + 2],
                    args[i + 3].compareTo(0f) != 0,
                    args[i + 4].compareTo(0f) != 0,
                    args[i + 5],
                    args[i + 6],
                )
            )
        }

        'A' -> {
            for (i in 0..count - 7 step 7) nodes.add(
                PathNode.ArcTo(
                    args[i],
                    args[i + 1],
                    args[i + 2],
                    args[i + 3].compareTo(0f) != 0,
                    args[i + 4].compareTo(0f) != 0,
                    args[i + 5],
                    args[i + 6],
                )
            )
        }

        else -> throw IllegalArgumentException("Unknown command for: $this")
    }
}

/**
 * Emits a MoveTo from the first pair and a LineTo for each later complete pair. For example, count
 * 6 gives one MoveTo and two LineTo nodes, while fewer than two arguments adds nothing.
 */
private fun addAbsoluteMoveTo(nodes: MutableList<PathNode>, args: FloatArray, count: Int) {
    if (count - 2 >= 0) {
        nodes.add(PathNode.MoveTo(args[0], args[1]))
        val it = 2..count - 2 step 2
        nodes += it.map { i -> PathNode.LineTo(args[i], args[i + 1]) }
    }
}

/**
 * Works like the absolute version, but the pairs after the first become RelativeLineTo nodes.
 */
private fun addRelativeMoveTo(nodes: MutableList<PathNode>, args: FloatArray, count: Int) {
    if (count - 2 >= 0) {
        nodes.add(PathNode.RelativeMoveTo(args[0], args[1]))
        val it = 2..count - 2 step 2
        nodes += it.map { i -> PathNode.RelativeLineTo(args[i], args[i + 1]) }
    }
}
