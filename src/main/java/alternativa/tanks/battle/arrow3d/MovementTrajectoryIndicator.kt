/*
 * Draws a movement hint on a tank hull: either a chain of eight arrow planes laid along a curve
 * toward the joystick direction, or one of two elliptical rings of arrows for turning.
 * updateTrajectory picks which group is shown from joystick input. For the chain, it calls
 * calculateArrow, which places each plane by distance along a sampled quadratic Bezier.
 * updateTransform positions the whole container from the hull matrix plus the offset set by
 * setZOffset.
 */
package alternativa.tanks.battle.arrow3d

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.primitives.Plane
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.math.asRadians
import alternativa.math.equal

import android.graphics.Bitmap

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt

import projects.tanks.battlefield.R
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.texture.SingleTextureMaterial

class MovementTrajectoryIndicator(
        private val texturesRegistry: TextureResourcesRegistry,
        private val chassisControlSettings: ChassisControlSettings
) : Object3DContainer() {

    private val arrow: Object3D
    private val arrowsLeft: Object3D
    private val arrowsRight: Object3D
    private val relativePosition = Vector3()

    /**
     * Last applied offsets. They are replaced only when the new value differs by more than EPSILON
     * (10 units), which keeps small joystick jitter from moving the arrows.
     */
    private var dx: Float = 0.toFloat()
    private var dy: Float = 0.toFloat()
    private val arrows = ArrayList<Plane>()

    private val curve: Curve

    /**
     * When true, pulling the joystick backwards swaps which turn ring is shown. When false,
     * calculateArrow mirrors the chain's sideways offset while reversing.
     */
    var reversedBackTurn = true

    // Quadratic Bezier curve through the control points a, b and c
    private class Curve {

        val a = Vector3()
        val b = Vector3()
        val c = Vector3()
        private val at = Vector3()
        private val bt = Vector3()

        /**
         * Two-level linear interpolation; at t = 0.5 the result is 0.25a + 0.5b + 0.25c.
         */
        fun getPoint(t: Float, result: Vector3) {
            at.interpolate(a, b, t)
            bt.interpolate(b, c, t)
            result.interpolate(at, bt, t)
        }
    }

    init {
        curve = Curve()

        val arrowBitmap = texturesRegistry.get(arrowTexture)
        val material = SingleTextureMaterial(arrowBitmap)

        arrow = createDirectionArrow(material)
        arrowsLeft = createRotationArrows(material, false)
        arrowsRight = createRotationArrows(material, true)

        addChild(arrow)
        addChild(arrowsLeft)
        addChild(arrowsRight)

        visible = false
    }

    fun setZOffset(offset: Float) {
        relativePosition.z = offset
    }

    private fun createDirectionArrow(material: SingleTextureMaterial): Object3D {
        val arrowContainer = Object3DContainer()
        for (i in 0 until arrowsCount) {
            val arrow = Plane(width, length, twoSided = false, top = material)
            arrowContainer.addChild(arrow)
            arrows.add(arrow)
        }
        arrowContainer.setRenderStageForChildren(Renderer.Stage.movementTrajectory)
        return arrowContainer
    }

    private fun createRotationArrows(material: SingleTextureMaterial, right: Boolean): Object3D {
        val arrowThetaOffset = 30f.asRadians
        val rotationArrowsContainer = Object3DContainer()
        // Each step is 22.5°. The 30° gaps drop the six angles 67.5°, 90°, 112.5°, 247.5°, 270°
        // and 292.5°, leaving ten arrows per ring.
        val step = 2.0f * PI.toFloat() / rotateSegments
        for (i in 0 until rotateSegments) {
            val angle = step * i
            // Leave gaps around the left and right sides of the ellipse
            if (angle >= PI.toFloat() / 2.0f - arrowThetaOffset && angle <= PI.toFloat() / 2.0f + arrowThetaOffset
                    || angle >= PI.toFloat() * 3 / 2.0f - arrowThetaOffset &&
                    angle <= PI.toFloat() * 3 / 2.0f + arrowThetaOffset) {
                continue
            }
            val arrow = Plane(width, length, twoSided = false, top = material)
            // The left ring adds a half turn, so its arrows point the opposite way round from the
            // right ring's.
            arrow.rotationZ = (if (right) 0.0f else PI.toFloat()) + angle
            arrow.scale = 0.9f
            // Places arrows on an ellipse with half-axes 418 along X and 304 along Y.
            val x = cos(angle.toDouble()).toFloat() * rotateRadius * 1.1f
            val y = sin(angle.toDouble()).toFloat() * rotateRadius * 0.8f
            arrow.setPosition(x, y, 0.0f)
            rotationArrowsContainer.addChild(arrow)
        }
        rotationArrowsContainer.setRenderStageForChildren(Renderer.Stage.movementTrajectory)
        return rotationArrowsContainer
    }

    fun updateTrajectory(joystickY: Float, joystickX: Float) {
        arrow.visible = false
        arrowsLeft.visible = false
        arrowsRight.visible = false

        visible = joystickX != 0f || joystickY != 0f
        if (visible) {
            // Rebuilds Y so that (joystickX, remainingY) has length 1 while keeping Y's sign. For
            // example, joystickX 0.6 and joystickY 0.3 give 0.8, so newDx = 720 and newDy = 960. A
            // zero joystickY gives 0, and max keeps the root non-negative when |joystickX| exceeds
            // 1.
            val remainingY = sign(joystickY) * sqrt(max((1 - joystickX * joystickX).toDouble(), 0.0)).toFloat()
            val newDx = joystickX * trajectoryLength
            val newDy = remainingY * trajectoryLength

            if (!equal(dx, newDx, EPSILON)) {
                dx = newDx
            }
            if (!equal(dy, newDy, EPSILON)) {
                dy = newDy
            }
            // Rotation rings are shown for a purely sideways offset or when |joystickX| passes the
            // configured turn limit; otherwise the curved chain is laid out.
            if (dx != 0f && dy == 0f || (Math.abs(joystickX) > chassisControlSettings.movementIndicatorTurnLimit)) {
                var rotationIndicator: Object3D = if (dx > 0) arrowsRight else arrowsLeft
                if (joystickY < 0 && reversedBackTurn) {
                    rotationIndicator = if (rotationIndicator == arrowsRight) arrowsLeft else arrowsRight
                }
                rotationIndicator.visible = true

            } else {
                arrow.visible = true
                calculateArrow(arrows, dy, dx)
            }
        }
    }

    private fun calculateArrow(arrowPlanes: ArrayList<Plane>, dy: Float, dx1: Float) {
        val dx = if (dy < 0 && !reversedBackTurn) -dx1 else dx1
        // The curve runs from a, which nothing here assigns, straight ahead to b = (0, dy) and
        // then sideways to c = (dx, dy).
        curve.b.init(Vector3.Y_AXIS, dy)
        curve.c.init(Vector3.X_AXIS, dx).add(curve.b)
        var zero = Vector3.ZERO
        var distance = 0f
        // Samples eight points at t = 0, 1/7, ..., 1 and stores the running chord length to each
        // one; the first length is measured from the origin.
        for (i in 0..7) {
            val point = positions[i]
            val segment = i / 7f
            curve.getPoint(segment, point)
            distance += point.distance(zero)
            distances[i] = distance
            zero = point
        }
        // Extend the path past the curve end along its last direction
        val last = positions[arrowsCount]
        val beforeLast = positions[arrowsCount - 1]
        val branch = positions[arrowsCount - 2]
        last.x = beforeLast.x - branch.x
        last.y = beforeLast.y - branch.y
        last.z = beforeLast.z - branch.z
        // positions[8] lies 2000 units beyond the curve end, in the direction from positions[6] to
        // positions[7], so arrows past the curve still have a segment to sit on.
        last.setLength(EPSILON * 200).add(positions[7])
        distances[arrowsCount] = distances[7] + EPSILON * 200

        // Shifts every arrow 250 units along Y: forward when dy is positive, backward otherwise.
        val offset = if (dy > 0) EPSILON * 25 else -EPSILON * 25
        for (i in 0 until arrowsCount) {
            // Arrows sit every 110 units of path length, from 0 to 770.
            val distance = i * EPSILON * 11
            var index = -1
            var segment = 0f
            for (j in 0..7) {
                // Finds the sampled segment that brackets this distance, and the fraction into it.
                // If none matches, the plane keeps its previous position but still receives the Y
                // offset.
                if (distances[j] <= distance && distances[j + 1] > distance) {
                    segment = (distance - distances[j]) / (distances[j + 1] - distances[j])
                    index = j
                    break
                }
            }
            if (index >= 0) {
                // index++ reads the segment start and leaves index on its end point, which the
                // plane also looks at.
                val startSegment = positions[index++]
                val endSegment = positions[index]
                interpolated.interpolate(startSegment, endSegment, segment)

                arrowPlanes[i].setPosition(interpolated)
                arrowPlanes[i].lookAt(endSegment.x, endSegment.y, endSegment.z)
                arrowPlanes[i].rotationX = arrowPlanes[i].rotationX + PI.toFloat() / 2f
                arrowPlanes[i].rotationZ = arrowPlanes[i].rotationZ + PI.toFloat()
            }
            arrowPlanes[i].y = arrowPlanes[i].y + offset
        }
    }

    /**
     * Only z of relativePosition is set, through setZOffset, so the indicator sits that far along
     * z with no extra rotation before the hull matrix is appended.
     */
    fun updateTransform(hullMatrix: Matrix4) {
        arrowMatrix.init(relativePosition, Vector3.ZERO)
        arrowMatrix.append(hullMatrix)
        setTransform(arrowMatrix)
    }

    companion object {

        private val arrowTexture: () -> Bitmap = EmbeddedResources.getBitmapProvider(R.raw.arrow)
        private const val EPSILON = 10f
        private const val arrowsCount = 8
        private const val rotateSegments = 16
        private const val length = 100f
        private const val width = 100f
        /**
         * 100 * 8 * 1.5 = 1200 units of offset for a full joystick deflection.
         */
        private const val trajectoryLength = length * arrowsCount * 1.5f
        private const val rotateRadius = 380f

        /**
         * Scratch buffers shared by every instance; positions and distances hold eight curve
         * samples plus the extension point.
         */
        private val arrowMatrix = Matrix4()
        private val positions = Array(arrowsCount + 1) { Vector3() }
        private val distances = FloatArray(arrowsCount + 1)
        private val interpolated = Vector3()
    }
}
