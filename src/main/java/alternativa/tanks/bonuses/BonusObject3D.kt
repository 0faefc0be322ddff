/*
 * Base for bonus graphics that positions and rotates a wrapped Object3D. It registers the object
 * with a World both as a scene object and as a hidable graphic object. Its rendered alpha is its
 * own alpha times a multiplier supplied through setAlphaMultiplier. Each alpha change also
 * reselects the render stage, so partly faded objects move to the transparent bonus stage.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.World
import alternativa.tanks.battle.hidablegraphicobjects.HidableGraphicObject

abstract class BonusObject3D<out T : Object3D>(val object3d: T) : HidableGraphicObject {
    /**
     * Set only while added, so removeFromWorld does nothing when the object is not in a world.
     */
    private var world: World? = null
    private var ownAlpha = 1f
    private var alphaMultiplier = 1f

    init {
        object3d.renderStage = Renderer.Stage.bonusMeshesOpaque
    }

    fun setPosition(position: Vector3) {
        object3d.setPosition(position)
    }

    fun setPosition(x: Float, y: Float, z: Float) {
        object3d.x = x
        object3d.y = y
        object3d.z = z
    }

    fun setRotation(rotation: Vector3) {
        object3d.setRotation(rotation)
    }

    fun setRotation(rx: Float, ry: Float, rz: Float) {
        object3d.rotationX = rx
        object3d.rotationY = ry
        object3d.rotationZ = rz
    }

    override fun readPosition(result: Vector3) {
        result.x = object3d.x
        result.y = object3d.y
        result.z = object3d.z
    }

    fun readRotation(result: Vector3) {
        result.x = object3d.rotationX
        result.y = object3d.rotationY
        result.z = object3d.rotationZ
    }

    fun getAlpha(): Float {
        return ownAlpha
    }

    fun setAlpha(value: Float) {
        ownAlpha = value
        updateAlpha()
    }

    override fun setAlphaMultiplier(value: Float) {
        alphaMultiplier = value
        updateAlpha()
    }

    /**
     * For example, ownAlpha 0.5 and multiplier 0.8 give alpha 0.4, which is below 1 and selects
     * the transparent stage. Both at 1 keep it opaque.
     */
    private fun updateAlpha() {
        object3d.alpha = alphaMultiplier * ownAlpha
        updateRenderGroup()
    }

    open fun updateRenderGroup() {
        object3d.renderStage = if (object3d.alpha < 1.0) Renderer.Stage.bonusMeshesTransparent else Renderer.Stage.bonusMeshesOpaque
    }

    fun readTransform(m: Matrix4) {
        object3d.fillMatrix(m)
    }

    fun addToWorld(world: World) {
        this.world = world
        world.addObject(object3d)
        world.hidableGraphicObjects.add(this)
    }

    fun removeFromWorld() {
        val world = this.world
        if (world != null) {
            world.removeObject(object3d)
            world.hidableGraphicObjects.remove(this)
            this.world = null
        }
    }

    fun addZ(deltaZ: Float) {
        object3d.z = object3d.z + deltaZ
    }
}
