package alternativa.tanks.bonuses

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh

class Cords(
    radius: Float,
    boxHalfSize: Float,
    numStraps: Int,
    material: Material
) : BonusObject3D<Mesh>(Mesh(createSurface(radius, boxHalfSize, numStraps, material))) {
    private var parachute: Parachute? = null

    init {
        object3d.run {
            setMaterial(material)
            setMaterialBySurfaceName("cords", material)
            setRenderStage(Renderer.Stage.bonusMeshesTransparent)
        }
    }

    /**
     * Instances are reused through BonusCache, so scale and alpha are reset on each use.
     */
    fun init(parachute: Parachute) {
        this.parachute = parachute
        object3d.setScale(1f)
        setAlpha(1f)
        setAlphaMultiplier(1f)
    }

    /**
     * This detaches the cords and clears the parachute before returning them to the cache.
     */
    fun recycle() {
        removeFromWorld()
        parachute = null
        BonusCache.putCords(this)
    }

    /**
     * The cords always stay in the transparent bonus stage.
     */
    override fun updateRenderGroup() {
        object3d.setRenderStage(Renderer.Stage.bonusMeshesTransparent)
    }
}
