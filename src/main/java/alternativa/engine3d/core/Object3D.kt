/*
 * Scene-graph node that holds its own transform, visibility and colour settings, and derives
 * per-frame world state from its parent. composeModelMatrix builds the local matrix from rotation,
 * scale and position, and recomposeWorldMatrix combines it with the parent's worldMatrix. concat
 * folds the parent's accumulated alpha, blend mode and colour transform into this node's
 * concatenated fields. Both steps read the parent's results, so the parent must be updated first.
 * fillWorldTransform is a separate path that walks the parent chain into a Matrix4.
 */
package alternativa.engine3d.core

import alternativa.geom.ColorTransform
import alternativa.math.Matrix4
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

open class Object3D : Transform3D() {
    companion object {
        /**
         * One matrix shared by every instance; it holds an ancestor's matrix only between that
         * ancestor's fillMatrix and the append that follows.
         */
        private val scratchMatrix = Matrix4()
    }

    var name: String? = null
    var parent: Object3DContainer? = null
    var tag: Any? = null
    var visible = true
    var renderStage: Renderer.Stage? = null
    var screenSpaceZ = 0f

    open var alpha: Float = 1.0f
    var blendMode: BlendMode = BlendMode.NORMAL
    var colorTransform: ColorTransform? = null
    open var onTop = false
    var castShadow = false
    var receiveShadow = false
    var data: Any? = null

    private val modelMatrix = FloatArray(16)
    val worldMatrix = FloatArray(16)
    var concatenatedAlpha = 1.0f
    var concatenatedBlendMode: BlendMode = BlendMode.NORMAL
    var concatenatedColorTransform: ColorTransform? = null
    private var ownsConcatenatedColorTransform = false

    val additiveBlendMode: Boolean
        get() = concatenatedBlendMode === BlendMode.ADD

    /**
     * Smaller of own alpha and concatenated alpha; for example, alpha 0.8 with concatenatedAlpha
     * 0.5 gives 0.5.
     */
    val fullAlpha: Float get() = min(alpha, concatenatedAlpha)

    init {
        // Both matrices start as identity. composeMatrix never writes indices 3, 7, 11 or 15, so
        // those keep the 0, 0, 0 and 1 set here.
        modelMatrix[0] = 1.0f
        modelMatrix[5] = 1.0f
        modelMatrix[10] = 1.0f
        modelMatrix[15] = 1.0f

        worldMatrix[0] = 1.0f
        worldMatrix[5] = 1.0f
        worldMatrix[10] = 1.0f
        worldMatrix[15] = 1.0f
    }

    open fun clone(): Object3D {
        val result = Object3D()
        result.clonePropertiesFrom(this)
        return result
    }

    /**
     * Copies name, visibility, alpha, blend mode, colour transform, position, rotation and scale.
     * Parent, tag, data, renderStage, onTop and the shadow flags are not copied here.
     */
    protected open fun clonePropertiesFrom(source: Object3D) {
        name = source.name
        visible = source.visible
        alpha = source.alpha
        blendMode = source.blendMode
        val sourceColorTransform = source.colorTransform
        if (sourceColorTransform != null) {
            // A fresh instance concatenated with the source's, so later edits to the clone's
            // transform leave the source's alone.
            val colorTransform = ColorTransform()
            this.colorTransform = colorTransform
            colorTransform.concat(sourceColorTransform)
        }
        x = source.x
        y = source.y
        z = source.z
        rotationX = source.rotationX
        rotationY = source.rotationY
        rotationZ = source.rotationZ
        scaleX = source.scaleX
        scaleY = source.scaleY
        scaleZ = source.scaleZ
    }

    override fun toString(): String {
        return "[${javaClass.name} $name]"
    }

    fun composeModelMatrix() {
        composeMatrix(modelMatrix)
    }

    fun recomposeWorldMatrix(parent: Object3D) {
        multiplyMM4(parent.worldMatrix, modelMatrix, worldMatrix)
    }

    // Writes rotation, scale and translation into the matrix; the last row is left untouched.
    private fun composeMatrix(matrix: FloatArray) {
        // With all rotations 0 and all scales 1, the sines are 0 and the cosines 1. That gives 1
        // at indices 0, 5 and 10, 0 elsewhere in the 3x3 part, and x, y, z at indices 12 to 14.
        val cosX = cos(rotationX)
        val sinX = sin(rotationX)
        val cosY = cos(rotationY)
        val sinY = sin(rotationY)
        val cosZ = cos(rotationZ)
        val sinZ = sin(rotationZ)

        val sy_sinY = sinZ * sinY
        val sz_sinY = cosZ * sinY
        val sx_cosY = scaleX * cosY
        val sy_sinX = scaleY * sinX
        val sy_cosX = scaleY * cosX
        val sz_cosX = scaleZ * cosX
        val sz_sinX = scaleZ * sinX

        matrix[0] = sx_cosY * cosZ
        matrix[1] = sx_cosY * sinZ
        matrix[2] = -(scaleX * sinY)

        matrix[4] = sz_sinY * sy_sinX - sy_cosX * sinZ
        matrix[5] = sy_cosX * cosZ + sy_sinY * sy_sinX
        matrix[6] = cosY * sy_sinX

        matrix[8] = sz_sinY * sz_cosX + sz_sinX * sinZ
        matrix[9] = sy_sinY * sz_cosX - sz_sinX * cosZ
        matrix[10] = cosY * sz_cosX

        matrix[12] = x
        matrix[13] = y
        matrix[14] = z
    }

    internal fun concat(parent: Object3DContainer) {
        // Alpha multiplies down the tree: parent 0.5 and own 0.8 give 0.4.
        concatenatedAlpha = parent.concatenatedAlpha * alpha
        // A non-NORMAL parent blend mode overrides this node's own.
        concatenatedBlendMode = if (parent.concatenatedBlendMode !== BlendMode.NORMAL) parent.concatenatedBlendMode else blendMode
        if (parent.concatenatedColorTransform != null) {
            if (colorTransform != null) {
                // The fields below are overwritten in place. A new instance is needed unless the
                // current one was allocated here for this object, so no shared one gets modified.
                if (!ownsConcatenatedColorTransform) {
                    concatenatedColorTransform = ColorTransform()
                    ownsConcatenatedColorTransform = true
                }
                concatenatedColorTransform!!.redMultiplier = parent.concatenatedColorTransform!!.redMultiplier
                concatenatedColorTransform!!.greenMultiplier = parent.concatenatedColorTransform!!.greenMultiplier
                concatenatedColorTransform!!.blueMultiplier = parent.concatenatedColorTransform!!.blueMultiplier
                concatenatedColorTransform!!.redOffset = parent.concatenatedColorTransform!!.redOffset
                concatenatedColorTransform!!.greenOffset = parent.concatenatedColorTransform!!.greenOffset
                concatenatedColorTransform!!.blueOffset = parent.concatenatedColorTransform!!.blueOffset
                concatenatedColorTransform!!.concat(colorTransform!!)
            } else {
                // Shares the parent's instance. Clearing the flag makes a later call allocate a
                // new instance instead of writing into this one.
                concatenatedColorTransform = parent.concatenatedColorTransform
                ownsConcatenatedColorTransform = false
            }
        } else {
            // May be null. Either way the reference is shared with this node's own colorTransform,
            // not owned.
            concatenatedColorTransform = colorTransform
            ownsConcatenatedColorTransform = false
        }
    }

    /**
     * Starts with this node's own matrix, then appends each ancestor's matrix from the nearest
     * parent up to the root.
     */
    fun fillWorldTransform(result: Matrix4) {
        fillMatrix(result)
        var next = parent
        while (next != null) {
            next.fillMatrix(scratchMatrix)
            result.append(scratchMatrix)
            next = next.parent
        }
    }

    /**
     * Does nothing here; subclasses override it, and containers use it to recurse into their
     * children.
     */
    open fun render(camera: Camera3D, renderer: Renderer) {
    }

    open fun dispose() {
    }
}
