/*
 * Collects debug primitives into batches that are children of the scene root. Each kind of
 * primitive has five batches, for widths 1 to 5. A requested width is clamped into that range and
 * picks batch width - 1. Drawing calls only add to a batch, and flush calls flush on every batch
 * through the primitives table. circle builds its outline from line segments in a reused point
 * list, rotated toward the given normal.
 */
package alternativa.tanks

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.engine3d.DebugBoxes
import alternativa.tanks.engine3d.DebugLines
import alternativa.tanks.engine3d.DebugLines2D
import alternativa.tanks.engine3d.DebugPrimitives
import alternativa.tanks.engine3d.DebugRectangles
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class DebugDraw(sceneRoot: Object3DContainer) {
  private val points = ArrayList<Vector3>()
  private val axis = Vector3()
  private val matrix = Matrix4()

  /**
   * Batch i gets thickness i + 1 and room for 1000 lines.
   */
  private val debugLines = Array(5) {
    DebugLines(1000, it + 1f)
  }
  private val debugBoxes = Array(5) {
    DebugBoxes(100, it + 1f)
  }
  private val debugRectangles = Array(5) {
    DebugRectangles(100, it + 1f)
  }
  private val debugLines2D = Array(5) {
    DebugLines2D(1000, it + 1f)
  }

  /**
   * Groups every batch so init and flush can walk them all in one loop.
   */
  private val primitives = arrayOf<Array<out DebugPrimitives>>(debugLines, debugBoxes, debugRectangles, debugLines2D)

  init {
    for (group in primitives) {
      for (value in group) {
        sceneRoot.addChild(value)
      }
    }
  }

  fun rectangle(x: Float, y: Float, width: Float, height: Float, color: Int, lineWidth: Int = 1) {
    // Widths outside 1..5 are clamped, e.g. 0 draws at width 1 and 9 at width 5.
    val thicknessIndex = lineWidth.coerceIn(1, 5)
    debugRectangles[thicknessIndex - 1].add(x, y, width, height, color)
  }

  fun rectangle(x: Int, y: Int, width: Int, height: Int, color: Int, lineWidth: Int = 1) {
    rectangle(x.toFloat(), y.toFloat(), width.toFloat(), height.toFloat(), color, lineWidth)
  }

  fun rectangleC(centerX: Float, centerY: Float, width: Float, height: Float, color: Int, lineWidth: Int = 1) {
    // Shifts from center to corner, e.g. center (10, 10) with size 4 x 6 gives x = 8, y = 7.
    rectangle(centerX - width / 2, centerY - height / 2, width, height, color, lineWidth)
  }

  fun line(begin: Vector3, end: Vector3, color: Int, width: Int = 1) {
    val thicknessIndex = width.coerceIn(1, 5)
    debugLines[thicknessIndex - 1].add(begin, end, color)
  }

  fun box(size: Vector3, position: Vector3, rotation: Vector3, color: Int, width: Int = 1) {
    val thicknessIndex = width.coerceIn(1, 5)
    debugBoxes[thicknessIndex - 1].add(size, position, rotation, color)
  }

  fun box(size: Vector3, transform: Matrix4, color: Int, width: Int = 1) {
    val thicknessIndex = width.coerceIn(1, 5)
    debugBoxes[thicknessIndex - 1].add(size, transform, color)
  }

  fun line2d(x1: Float, y1: Float, x2: Float, y2: Float, color: Int, width: Int = 1) {
    val thicknessIndex = width.coerceIn(1, 5)
    debugLines2D[thicknessIndex - 1].add(x1, y1, x2, y2, color)
  }

  fun circle(center: Vector3, radius: Float, normal: Vector3, numSegments: Int, color: Int, width: Int = 1) {
    calculateRotationMatrix(normal, matrix)
    matrix.setPosition(center)
    // points only ever grows, so after a larger circle the extra entries are left unused.
    ensurePointsSize(numSegments)
    for (i in 0 until numSegments) {
      val point = points[i]
      // 6.2831855f is 2 * PI
      val angle = (i * 6.2831855f / numSegments).toDouble()
      // A point on the circle in the local XY plane, then moved by the rotation and the center.
      point.init(cos(angle).toFloat() * radius, sin(angle).toFloat() * radius, 0f)
      point.transform(matrix)
    }
    for (i in 1 until numSegments) {
      line(points[i - 1], points[i], color, width)
    }
    // Closes the loop between the first and last points.
    line(points[0], points[numSegments - 1], color, width)
  }

  private fun ensurePointsSize(size: Int) {
    val additional = size - points.size
    for (i in 0 until additional) {
      points.add(Vector3())
    }
  }

  private fun calculateRotationMatrix(normal: Vector3, rotationMatrix: Matrix4) {
    // axis is the cross product normal × Z axis, written out component by component.
    axis.x = normal.y * Vector3.Z_AXIS.z - normal.z * Vector3.Z_AXIS.y
    axis.y = normal.z * Vector3.Z_AXIS.x - normal.x * Vector3.Z_AXIS.z
    axis.z = normal.x * Vector3.Z_AXIS.y - normal.y * Vector3.Z_AXIS.x
    val squaredL = axis.squaredLength()
    // A normal along +Z or -Z gives a near-zero cross product, so no rotation is applied.
    if (squaredL < 1e-6) {
      rotationMatrix.toIdentity()
    } else {
      val l = sqrt(squaredL.toDouble()).toFloat()
      axis.scale(1 / l)
      // For a unit normal the cross product's length is the sine of the angle to Z, so asin turns
      // it back into the angle.
      rotationMatrix.setRotation(axis, asin(l.toDouble()).toFloat())
    }
  }

  fun flush() {
    for (group in primitives) {
      for (value in group) {
        value.flush()
      }
    }
  }
}
