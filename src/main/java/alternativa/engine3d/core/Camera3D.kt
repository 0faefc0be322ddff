/*
 * Keeps cached 4x4 view, projection and view-projection matrices built from the inherited Euler
 * rotation and position, and derives normalized right, up and forward axes from the view matrix.
 * composeMatrices must run again after the transform, fov, clipping planes or view size change,
 * because nothing refreshes the matrices on its own. The constructor calls it once.
 * convertToViewportSpace and pointIsInView read that cached state. Scratch objects in the
 * companion are shared by every camera.
 */
package alternativa.engine3d.core

import alternativa.math.Matrix3
import alternativa.math.Vector3
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

open class Camera3D : Transform3D() {
    var viewWidth = 1.0f
    var viewHeight = 1.0f
    var fov: Float = (PI / 3).toFloat()
        set(value) {
            field = value
            // Keeps the cached tangent in step with fov; convertToViewportSpace reads it.
            tanHalfFov = tan(value / 2)
        }
    var nearClipping = 100f
    var farClipping = 50000f
    var tanHalfFov: Float = tan(fov / 2)
        private set

    inline val aspect get() = viewWidth / viewHeight

    /**
     * Indexed as column*4+row, so the translation sits in 12..14.
     */
    val viewMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    val viewProjectionMatrix = FloatArray(16)

    /**
     * These starting values are replaced by updateAxis during construction.
     */
    val forwardAxis = Vector3(0f, 0f, 1f)
    val rightAxis = Vector3(0f, 0f, 1f)
    val upAxis = Vector3(0f, 0f, 1f)

    init {
        composeMatrices()
    }

    /**
     * The view matrix goes first because it also refreshes the axes, and the product reads both
     * finished matrices.
     */
    fun composeMatrices() {
        composeViewMatrix()
        calculatePerspectiveProjection()
        calculateViewProjection()
    }

    /**
     * The upper 3x3 is the transpose of the Z·Y·X Euler rotation, which is its inverse for this
     * orthonormal matrix.
     */
    fun composeViewMatrix() {
        val cosX = cos(rotationX)
        val sinX = sin(rotationX)
        val cosY = cos(rotationY)
        val sinY = sin(rotationY)
        val cosZ = cos(rotationZ)
        val sinZ = sin(rotationZ)

        val cosZsinY = cosZ * sinY
        val sinZsinY = sinZ * sinY

        viewMatrix[0] = cosZ * cosY
        viewMatrix[4] = sinZ * cosY
        viewMatrix[8] = -sinY

        viewMatrix[1] = cosZsinY * sinX - sinZ * cosX
        viewMatrix[5] = sinZsinY * sinX + cosZ * cosX
        viewMatrix[9] = cosY * sinX

        viewMatrix[2] = cosZsinY * cosX + sinZ * sinX
        viewMatrix[6] = sinZsinY * cosX - cosZ * sinX
        viewMatrix[10] = cosY * cosX

        // Translation: the camera position projected onto the rotated axes, negated
        viewMatrix[12] = -(viewMatrix[0] * x + viewMatrix[4] * y + viewMatrix[8] * z)
        viewMatrix[13] = -(viewMatrix[1] * x + viewMatrix[5] * y + viewMatrix[9] * z)
        viewMatrix[14] = -(viewMatrix[2] * x + viewMatrix[6] * y + viewMatrix[10] * z)
        // Indices 3, 7 and 11 are never written, so they keep their allocated zero.
        viewMatrix[15] = 1f

        updateAxis(viewMatrix)
    }

    /**
     * Each axis is a row of the rotation block, normalized, and up is negated. A zero-length row
     * becomes (1,0,0). With zero rotation this gives right (1,0,0), up (0,-1,0) and forward
     * (0,0,1).
     */
    private fun updateAxis(matrix: FloatArray) {
        rightAxis.x = matrix[0]; rightAxis.y = matrix[4]; rightAxis.z = matrix[8]
        var squaredLength = rightAxis.x * rightAxis.x + rightAxis.y * rightAxis.y + rightAxis.z * rightAxis.z
        if (squaredLength == 0f) {
            rightAxis.x = 1f
        } else {
            squaredLength = 1f / sqrt(squaredLength)
            rightAxis.x *= squaredLength
            rightAxis.y *= squaredLength
            rightAxis.z *= squaredLength
        }

        upAxis.x = -matrix[1]; upAxis.y = -matrix[5]; upAxis.z = -matrix[9]
        squaredLength = upAxis.x * upAxis.x + upAxis.y * upAxis.y + upAxis.z * upAxis.z
        if (squaredLength == 0f) {
            upAxis.x = 1f
        } else {
            squaredLength = 1f / sqrt(squaredLength)
            upAxis.x *= squaredLength
            upAxis.y *= squaredLength
            upAxis.z *= squaredLength
        }

        forwardAxis.x = matrix[2]; forwardAxis.y = matrix[6]; forwardAxis.z = matrix[10]
        squaredLength = forwardAxis.x * forwardAxis.x + forwardAxis.y * forwardAxis.y + forwardAxis.z * forwardAxis.z
        if (squaredLength == 0f) {
            forwardAxis.x = 1f
        } else {
            squaredLength = 1f / sqrt(squaredLength)
            forwardAxis.x *= squaredLength
            forwardAxis.y *= squaredLength
            forwardAxis.z *= squaredLength
        }
    }

    /**
     * The tangent is recomputed here rather than read from the field. Index [11]=1 copies view z
     * into w. With near 100 and far 50000, [10]≈1.004 and [14]≈-200.4, so z=100 maps to -1 and
     * z=50000 maps to about 1.
     */
    private fun calculatePerspectiveProjection() {
        val tanHalfFov = tan(fov / 2)
        projectionMatrix[0] = 1 / (aspect * tanHalfFov)
        projectionMatrix[5] = 1 / tanHalfFov
        projectionMatrix[10] = (farClipping + nearClipping) / (farClipping - nearClipping)
        projectionMatrix[11] = 1f
        projectionMatrix[14] = 2f * farClipping * nearClipping / (nearClipping - farClipping)
        projectionMatrix[15] = 0f
    }

    private fun calculateViewProjection() {
        multiplyMM4(projectionMatrix, viewMatrix, viewProjectionMatrix)
    }

    /**
     * Tests only the XY plane, using the forward direction's x and y terms. A nearly vertical
     * view, whose squared horizontal length is under 0.05, accepts every point. A point exactly
     * abeam gives 0 and is rejected.
     */
    fun pointIsInView(px: Float, py: Float): Boolean {
        val forwardDotRight = viewMatrix[2]
        val forwardDotUp = viewMatrix[6]
        if ((forwardDotRight * forwardDotRight + forwardDotUp * forwardDotUp) < 0.05f) return true
        return forwardDotRight * (px - x) + forwardDotUp * (py - y) > 0
    }

    fun convertToViewportSpace(point: Vector3, result: Vector3): Boolean {
        val direction = tempDirection
        direction.x = point.x - position.x
        direction.y = point.y - position.y
        direction.z = point.z - position.z
        val distance = direction.length()

        val progress = direction.x * forwardAxis.x + direction.y * forwardAxis.y + direction.z * forwardAxis.z
        // Rejects points behind or almost at the camera, leaving result untouched.
        if (progress < 0.001f) return false

        // Project the point onto the near clipping plane
        direction.setLength(nearClipping * distance / progress)

        // Example with fov π/3 and aspect 1: a point 1000 ahead and 500 right scales to 50 right,
        // and 50/57.7 gives x≈0.87, which is inside.
        val halfHeight = nearClipping * tanHalfFov
        val halfWidth = halfHeight * aspect
        result.x = (direction.x * rightAxis.x + direction.y * rightAxis.y + direction.z * rightAxis.z) / halfWidth
        result.y = (direction.x * upAxis.x + direction.y * upAxis.y + direction.z * upAxis.z) / halfHeight
        return result.x >= -1f && result.x <= 1f && result.y >= -1f && result.y <= 1f
    }

    /**
     * The screen centre maps to +z before rotation. For viewHeight 600 and fov π/3, the focal
     * length is ≈519.6. Position is not added, so the result is only a direction.
     */
    fun getDirection(viewX: Float, viewY: Float, outDirection: Vector3) {
        val focalLength = viewHeight * 0.5f / tan(fov * 0.5f)
        outDirection.x = viewX - viewWidth * 0.5f
        outDirection.y = viewY - viewHeight * 0.5f
        outDirection.z = focalLength
        outDirection.normalize()
        rotationMatrix.init(rotationX, rotationY, rotationZ)
        outDirection.transform(rotationMatrix)
    }

    companion object {
        private val tempDirection = Vector3()
        private val rotationMatrix = Matrix3()
    }
}
