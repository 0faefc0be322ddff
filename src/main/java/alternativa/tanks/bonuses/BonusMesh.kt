/*
 * Wraps a private clone of a bonus mesh, given the bonus material, as a reusable bonus object
 * tagged with its BonusObject ID. recycle takes it off the world, drops its color transform and
 * returns it to the BonusCache pool for that ID. init resets rotation, scale and both alpha
 * factors before reuse.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.geom.ColorTransform

class BonusMesh(val objectId: Long, sourceMesh: BattleBonusData.MeshData) : BonusObject3D<Mesh>(createMesh(sourceMesh)) {
    private var bonusColorTransform: ColorTransform? = null
    private val combinedColorTransform = ColorTransform()

    fun init() {
        setRotation(0f, 0f, 0f)
        setScale(1f)
        setAlpha(1f)
        setAlphaMultiplier(1f)
    }

    fun setScale(scale: Float) {
        object3d.scaleX = scale
        object3d.scaleY = scale
        object3d.scaleZ = scale
    }

    /**
     * Reading only scaleX is enough because setScale always writes all three axes alike.
     */
    fun getScale(): Float {
        return object3d.scaleX
    }

    fun recycle() {
        removeFromWorld()
        object3d.colorTransform = null
        BonusCache.putBonusMesh(this)
    }

    fun setRotationZ(rotationZ: Float) {
        object3d.rotationZ = rotationZ
    }

    fun addRotationZ(deltaRotationZ: Float) {
        object3d.rotationZ = object3d.rotationZ + deltaRotationZ
    }

    /**
     * When a base transform is present, it is copied into the reused combined instance and the
     * argument is concatenated onto it. A null argument then falls back to the base alone.
     */
    fun setColorTransform(colorTransform: ColorTransform?) {
        val commonColorTransform = bonusColorTransform
        if (commonColorTransform != null) {
            if (colorTransform == null) {
                object3d.colorTransform = commonColorTransform
            } else {
                combinedColorTransform.copyFrom(commonColorTransform)
                combinedColorTransform.concat(colorTransform)
                object3d.colorTransform = combinedColorTransform
            }
        } else {
            object3d.colorTransform = colorTransform
        }
    }

    companion object {
        private fun createMesh(bonusMeshData: BattleBonusData.MeshData): Mesh {
            val mesh = bonusMeshData.mesh.clone() as Mesh
            mesh.setMaterial(bonusMeshData.material)
            return mesh
        }
    }
}
