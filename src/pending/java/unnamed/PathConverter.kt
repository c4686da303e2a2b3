/*
 * Replays a list of PathNode commands onto a PathBuilder and turns elliptical arc commands into
 * cubic Bézier segments. toPath walks the nodes in order and tracks the current point, the start
 * of the current subpath and the last control point, which the reflective curve and quad commands
 * mirror. Each arc goes first through endpointArcToCubics, which maps the ellipse to a unit circle
 * to find its center and angles. It then goes through arcToCubics, which emits cubics that each
 * span at most π/4.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

private val EMPTY_FLOATS = floatArrayOf()

/**
 * Approximates an elliptical arc around ([cx], [cy]) with cubic segments appended to [p].
 */
private fun arcToCubics(
    p: PathBuilder,
    cx: Double,
    cy: Double,
    a: Double,
    b: Double,
    ex: Double,
    ey: Double,
    theta: Double,
    start: Double,
    sweep: Double
) {
    val ratio = 4.0
    // Segment count is ceil(|sweep|·4/π), so each cubic spans at most π/4. For example, a sweep of
    // π/2 gives n = 2, and a zero sweep gives n = 0, which draws nothing.
    val n = ceil(abs(sweep * ratio / 3.141592653589793)).toInt()
    val cosTheta = cos(theta)
    val sinTheta = sin(theta)
    val cosStart = cos(start)
    val sinStart = sin(start)
    val dxt1 = -a
    var dx: Double
    // dx and dy are the derivative of the rotated ellipse point at the start angle, that is, the
    // start tangent that sets the first control point.
    dx = dxt1 * cosTheta * sinStart - b * sinTheta * cosStart
    val dyt1 = -a
    var dy: Double
    var x0: Double
    dy = dyt1 * sinTheta * sinStart + b * cosTheta * cosStart
    // The first segment starts from the given point (ex, ey), the caller's current position,
    // rather than from a point recomputed from start.
    x0 = ex
    var y0 = ey
    val ph = sweep / n
    var t0 = start
    var ri: Double
    var zi: Double
    for (i in 0 until n) {
        val t1 = t0 + ph
        val sinT = sin(t1)
        val cosT = cos(t1)
        val x: Double
        // This is the segment's end point on the rotated ellipse at angle t1; dxi and dyi below
        // are the tangent there.
        x = cx + a * cosTheta * cosT - b * sinTheta * sinT
        val y: Double
        y = cy + a * sinTheta * cosT + b * cosTheta * sinT
        val dxi: Double
        dxi = -a * cosTheta * sinT - b * sinTheta * cosT
        val dyi: Double
        dyi = -a * sinTheta * sinT + b * cosTheta * cosT
        val sinPh = sin(t1 - t0)
        val tanHalf = tan((t1 - t0) / 2)
        // Control distance is sin(Δ)·(√(4+3·tan²(Δ/2))−1)/3. For Δ = π/4 this is
        // 0.7071·(√4.515−1)/3 ≈ 0.265. ratio also sets the segment count above, so changing it
        // changes both.
        val th = sinPh * (sqrt(ratio + 3.0 * tanHalf * tanHalf) - 1) / 3

        // The first control point moves forward along the start tangent, and the second moves
        // backward from (x, y) along the end tangent.
        ri = x0 + th * dx
        val ty = y0 + th * dy
        zi = x - th * dxi
        val tj = y - th * dyi
        p.cubicTo(
            ri.toFloat(),
            ty.toFloat(), zi.toFloat(), tj.toFloat(), x.toFloat(), y.toFloat()
        )
        // The end point and tangent carry forward, so the next segment starts exactly where this
        // one ended.
        t0 = t1
        x0 = x
        y0 = y
        dx = dxi
        dy = dyi
    }
}

/**
 * Converts an arc given by its end points into center form and draws it with [arcToCubics].
 */
private fun endpointArcToCubics(
    p: PathBuilder,
    x0: Double,
    y0: Double,
    x: Double,
    y: Double,
    rx: Double,
    ry: Double,
    theta: Double,
    largeArc: Boolean,
    sweep: Boolean
) {
    // Converts degrees to radians, then rotates both points by −theta and divides by the radii,
    // which turns the ellipse into a unit circle.
    val theta1 = theta / 180 * Math.PI
    val costheta1 = cos(theta1)
    val sintheta1 = sin(theta1)
    var x0p = (costheta1 * x0 + sintheta1 * y0) / rx
    var y0p = (-sintheta1 * x0 + costheta1 * y0) / ry
    var xp = (costheta1 * x + sintheta1 * y) / rx
    var yp = (-sintheta1 * x + costheta1 * y) / ry
    val dxp = x0p - xp
    val dyp = y0p - yp
    val xmp = (x0p + xp) / 2
    val ymp = (y0p + yp) / 2
    val dist = (dxp * dxp) + (dyp * dyp)
    // Coincident end points define no arc, so nothing is drawn.
    if (dist == 0.0) {
        return
    }
    // dist is the squared chord length in unit space, and the center sits √(1 − dist/4) from the
    // chord midpoint. For dist = 1 the factor is √0.75 ≈ 0.866. A negative value means the chord
    // is longer than the diameter 2.
    var scaleFactorSquared = 1 / dist - 0.25
    if (scaleFactorSquared < 0) {
        // Radii too small to reach the end point: scale them up and retry.
        val scale = (sqrt(dist) / 1.99999).toFloat()
        return endpointArcToCubics(
            p,
            x0,
            y0,
            x,
            y,
            (rx * scale).toDouble(),
            (ry * scale).toDouble(),
            theta,
            largeArc,
            sweep
        )
    }
    var scaleFactor = sqrt(scaleFactorSquared)
    var cxp = scaleFactor * dxp
    var cyp = scaleFactor * dyp
    var cx: Double
    var cy: Double
    // Whether largeArc equals sweep decides which side of the chord the center lies on. (−cyp,
    // cxp) is the chord vector turned by 90°.
    if (largeArc == sweep) {
        cx = xmp - cyp
        cy = ymp + cxp
    } else {
        cx = xmp + cyp
        cy = ymp - cxp
    }
    // These are the start and end angles of the two points around the unit-space center.
    var theta2 = atan2(y0p - cy, x0p - cx)
    val theta3 = atan2(yp - cy, xp - cx)
    var thetaArc = theta3 - theta2

    // When the sign of the angle disagrees with the sweep flag, the arc goes the other way round.
    // For example, −π/2 with sweep true becomes 3π/2.
    if (sweep != thetaArc >= 0) {
        thetaArc = if (thetaArc > 0) {
            thetaArc - Math.PI * 2
        } else {
            thetaArc + Math.PI * 2
        }
    }
    // Scaling by the radii and rotating by theta takes the center back to path coordinates.
    cx *= rx
    cy *= ry
    val ccx = cx * costheta1 - cy * sintheta1
    val ccy = cx * sintheta1 + cy * costheta1
    // The unit-circle start angle theta2 is the ellipse parameter that arcToCubics expects, and
    // x0, y0 are the real start point.
    arcToCubics(p, ccx, ccy, rx, ry, x0, y0, theta1, theta2, thetaArc)
}

/**
 * Rewinds [p], keeping its fill type, and replays these nodes onto it.
 */
fun List<PathNode>.toPath(p: PathBuilder): PathBuilder {
    // The fill type is read before the rewind and restored after it, so clearing the old contents
    // keeps it. An empty list leaves p rewound and empty.
    val fillType = p.getFillType()
    p.rewind()
    p.setFillType(fillType)
    // lastNode starts as the first node itself, and the first iteration reassigns it only after
    // that node has been handled.
    var lastNode: PathNode = getOrNull(0) ?: PathNode.Close
    val count = size
    // latestControl holds the previous control point in absolute coordinates, and the reflective
    // commands mirror it through the current point.
    var latestControlX = 0f
    var latestControlY = 0f
    var currentX = 0f
    var currentY = 0f
    var latestMoveToX = 0f
    var latestMoveToY = 0f

    for (index in 0 until count) {
        val node = this[index]
        when (node) {
            is PathNode.Close -> {
                p.close()
                // Close returns both the current point and the control point to the subpath start.
                latestControlX = latestMoveToX
                currentX = latestControlX
                latestControlY = latestMoveToY
                currentY = latestControlY
            }

            is PathNode.RelativeMoveTo -> {
                // The tracked point must match the builder's own position, because the horizontal,
                // vertical, arc and reflective commands compute from it.
                currentX += node.dx
                currentY += node.dy
                p.relativeMoveTo(node.dx, node.dy)
                // A move starts a new subpath, so its point becomes the target of the next Close.
                latestMoveToX = currentX
                latestMoveToY = currentY
            }

            is PathNode.MoveTo -> {
                currentX = node.x
                currentY = node.y
                p.moveTo(node.x, node.y)
                latestMoveToX = currentX
                latestMoveToY = currentY
            }

            is PathNode.RelativeLineTo -> {
                // Line commands leave latestControl stale; the reflective commands use it only
                // when lastNode is a curve or a quad.
                p.relativeLineTo(node.dx, node.dy)
                currentX += node.dx
                currentY += node.dy
            }

            is PathNode.LineTo -> {
                p.lineTo(node.x, node.y)
                currentX = node.x
                currentY = node.y
            }

            is PathNode.RelativeHorizontalTo -> {
                p.relativeLineTo(node.dx, 0f)
                currentX += node.dx
            }

            is PathNode.HorizontalTo -> {
                // Horizontal moves reuse the tracked y, and vertical moves below reuse the tracked
                // x.
                p.lineTo(node.x, currentY)
                currentX = node.x
            }

            is PathNode.RelativeVerticalTo -> {
                p.relativeLineTo(0f, node.dy)
                currentY += node.dy
            }

            is PathNode.VerticalTo -> {
                p.lineTo(currentX, node.y)
                currentY = node.y
            }

            is PathNode.RelativeCurveTo -> {
                p.relativeCubicTo(
                    node.dx1, node.dy1, node.dx2, node.dy2, node.dx3, node.dy3
                )
                // The second control point is made absolute by adding the start point before the
                // current point moves.
                latestControlX = node.dx2 + currentX
                latestControlY = node.dy2 + currentY
                currentX += node.dx3
                currentY += node.dy3
            }

            is PathNode.CurveTo -> {
                p.cubicTo(node.x1, node.y1, node.x2, node.y2, node.x3, node.y3)
                latestControlX = node.x2
                latestControlY = node.y2
                currentX = node.x3
                currentY = node.y3
            }

            is PathNode.ReflectiveRelativeCurveTo -> {
                // This mirrors the previous control point through the current point, relative to
                // it. For example, current 10,10 and control 6,8 give 4,2. After a non-curve the
                // offset is 0,0, so the first control point is the current point.
                val (rcx, rcy) = if (lastNode.isCurve()) {
                    (currentX - latestControlX) to (currentY - latestControlY)
                } else {
                    0f to 0f
                }
                p.relativeCubicTo(
                    rcx, rcy, node.dx2, node.dy2, node.dx3, node.dy3
                )
                latestControlX = node.dx2 + currentX
                latestControlY = node.dy2 + currentY
                currentX += node.dx3
                currentY += node.dy3
            }

            is PathNode.ReflectiveCurveTo -> {
                // The absolute mirror is 2·current − control. For example, current 10,10 and
                // control 6,8 give 14,12.
                val rcc = if (lastNode.isCurve())
                    (2 * currentX - latestControlX) to (2 * currentY - latestControlY)
                else
                    currentX to currentY
                p.cubicTo(rcc.first, rcc.second, node.x2, node.y2, node.x3, node.y3)
                latestControlX = node.x2
                latestControlY = node.y2
                currentX = node.x3
                currentY = node.y3
            }

            is PathNode.RelativeQuadTo -> {
                p.relativeQuadTo(node.dx1, node.dy1, node.dx2, node.dy2)
                latestControlX = node.dx1 + currentX
                latestControlY = node.dy1 + currentY
                currentX += node.dx2
                currentY += node.dy2
            }

            is PathNode.QuadTo -> {
                p.quadTo(node.x1, node.y1, node.x2, node.y2)
                latestControlX = node.x1
                latestControlY = node.y1
                currentX = node.x2
                currentY = node.y2
            }

            is PathNode.ReflectiveRelativeQuadTo -> {
                val (deltaX, deltaY) =
                    (if (lastNode.isQuad()) (currentX - latestControlX) to (currentY - latestControlY)
                    else 0f to 0f)
                p.relativeQuadTo(deltaX, deltaY, node.dx, node.dy)
                // The derived control point is stored in absolute terms, so a following reflective
                // quad can mirror it again.
                latestControlX = deltaX + currentX
                latestControlY = deltaY + currentY
                currentX += node.dx
                currentY += node.dy
            }

            is PathNode.ReflectiveQuadTo -> {
                val (controlX, controlY) =
                    if (lastNode.isQuad()) (2 * currentX - latestControlX) to (2 * currentY - latestControlY)
                    else currentX to currentY
                p.quadTo(controlX, controlY, node.x, node.y)
                latestControlX = controlX
                latestControlY = controlY
                currentX = node.x
                currentY = node.y
            }

            is PathNode.RelativeArcTo -> {
                // The relative end is made absolute because endpointArcToCubics works only in
                // absolute coordinates.
                val x2 = node.dx + currentX
                val y2 = node.dy + currentY
                endpointArcToCubics(
                    p,
                    currentX.toDouble(),
                    currentY.toDouble(),
                    x2.toDouble(),
                    y2.toDouble(),
                    node.rx.toDouble(),
                    node.ry.toDouble(),
                    node.theta.toDouble(),
                    node.isMoreThanHalf,
                    node.isPositiveArc
                )
                // After an arc, the control point is set to the arc end.
                latestControlX = x2
                latestControlY = y2
                currentX = x2
                currentY = y2
            }

            is PathNode.ArcTo -> {
                endpointArcToCubics(
                    p,
                    currentX.toDouble(),
                    currentY.toDouble(),
                    node.x.toDouble(),
                    node.y.toDouble(),
                    node.rx.toDouble(),
                    node.ry.toDouble(),
                    node.theta.toDouble(),
                    node.isMoreThanHalf,
                    node.isPositiveArc
                )
                // The tracked point and the control point both become the arc end, the same as in
                // the relative case.
                currentX = node.x
                latestControlY = node.y
                currentY = latestControlY
                latestControlX = currentX
            }

            else -> {}
        }
        // lastNode is recorded after every node, including ignored ones, so each reflective
        // command checks the node right before it.
        lastNode = node
    }

    // Returns the same builder that was passed in.
    return p
}
