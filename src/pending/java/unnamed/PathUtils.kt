/*
 * Extension functions on Compose Path. The boolean operations use op on a new Path and return it.
 * Other functions rename quadratic Bezier, arc, iterator and shape-adding calls, some with default
 * arguments. Each Compat variant forwards to its non-Compat counterpart.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathIterator
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.degrees

fun Path.relativeQuadraticBezierTo(f1: Float, f2: Float, f3: Float, f4: Float) {
  relativeQuadraticBezierTo(dx1 = f1, dy1 = f2, dx2 = f3, dy2 = f4)
}


/**
 * Writes the intersection into a new Path from this and path1, and returns that new Path.
 */
fun Path.intersectWith(path1: Path): Path {
  val result = Path()
  result.op(this, path1, PathOperation.Intersect)
  return result
}


// The angles are converted with degrees() before being passed to arcTo
fun Path.addArcRel(oval: Rect, startAngle: Float, sweepAngle: Float, forceMoveTo: Boolean) {
  // The angles are therefore taken as radians: a startAngle of about 1.5708 reaches arcTo as 90.
  arcTo(oval, degrees(startAngle), degrees(sweepAngle), forceMoveTo)
}


/**
 * Uses PathIterator's own default conic evaluation and tolerance.
 */
fun Path.pathIterator(): PathIterator = PathIterator(this)


fun Path.pathIterator(conicEvaluation: PathIterator.ConicEvaluation, tolerance: Float): PathIterator =
  PathIterator(this, conicEvaluation, tolerance)


fun Path.plusPath(path1: Path): Path = plus(path1)


/**
 * Result holds the area of this path that path1 does not cover.
 */
fun Path.differenceWith(path1: Path): Path {
  val result = Path()
  result.op(this, path1, PathOperation.Difference)
  return result
}


fun Path.unionWith(path1: Path): Path {
  val result = Path()
  result.op(this, path1, PathOperation.Union)
  return result
}


fun Path.quadraticBezierTo(f1: Float, f2: Float, f3: Float, f4: Float) {
  quadraticBezierTo(x1 = f1, y1 = f2, x2 = f3, y2 = f4)
}


fun Path.resetPath() {
  reset()
}


// Intentionally does nothing
fun Path.transformBy(matrix: FloatArray) {
}


/**
 * Result holds the area covered by exactly one of the two paths.
 */
fun Path.xorWith(path1: Path): Path {
  val result = Path()
  result.op(this, path1, PathOperation.Xor)
  return result
}


/**
 * The Compat functions below add no behavior; each calls the function named without the suffix.
 */
fun Path.addArcRelCompat(oval: Rect, startAngle: Float, sweepAngle: Float, forceMoveTo: Boolean) {
  addArcRel(oval, startAngle, sweepAngle, forceMoveTo)
}

fun Path.intersectWithCompat(path1: Path): Path = intersectWith(path1)

fun Path.pathIteratorCompat(): PathIterator = pathIterator()

fun Path.pathIteratorCompat(conicEvaluation: PathIterator.ConicEvaluation, tolerance: Float): PathIterator =
  pathIterator(conicEvaluation, tolerance)

fun Path.plusPathCompat(path1: Path): Path = plusPath(path1)

fun Path.differenceWithCompat(path1: Path): Path = differenceWith(path1)

fun Path.unionWithCompat(path1: Path): Path = unionWith(path1)

fun Path.xorWithCompat(path1: Path): Path = xorWith(path1)

/**
 * Same call as relativeQuadraticBezierTo, so both points are offsets from the current point.
 */
fun Path.rQuadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
  relativeQuadraticBezierTo(dx1 = x1, dy1 = y1, dx2 = x2, dy2 = y2)
}

fun Path.quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
  quadraticBezierTo(x1 = x1, y1 = y1, x2 = x2, y2 = y2)
}

fun Path.resetPathCompat() {
  resetPath()
}

/**
 * Forwards to transformBy, so the path stays unchanged.
 */
fun Path.transformByCompat(matrix: FloatArray) {
  transformBy(matrix)
}


/**
 * With the default Offset.Zero, path1 is added at its own coordinates.
 */
fun Path.addPathWithOffset(path1: Path, offset: Offset = Offset.Zero) {
  addPath(path1, offset)
}

/**
 * Direction defaults to counter-clockwise, as it does for addRectWithDirection and
 * addRoundRectWithDirection.
 */
fun Path.addOvalWithDirection(oval: Rect, direction: Path.Direction = Path.Direction.CounterClockwise) {
  addOval(oval, direction)
}

fun Path.addRectWithDirection(rect: Rect, direction: Path.Direction = Path.Direction.CounterClockwise) {
  addRect(rect, direction)
}

/**
 * Like the two-argument pathIterator, but the tolerance can be left out.
 */
fun Path.iteratorWithTolerance(
  conicEvaluation: PathIterator.ConicEvaluation,
  tolerance: Float = 0.25f
): PathIterator = iterator(conicEvaluation, tolerance)

fun Path.addRoundRectWithDirection(
  roundRect: RoundRect,
  direction: Path.Direction = Path.Direction.CounterClockwise
) {
  addRoundRect(roundRect, direction)
}
