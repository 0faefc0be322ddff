package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.mesh.Mesh

/**
 * Куб для skyBox неба. Рисуется в стадии [Renderer.Stage.skyBox].
 */
open class SkyBox(
    /**
     * Размер куба.
     */
    size: Float,

    /**
     * Материал левой стороны куба (левая плоскость).
     */
    left: Material? = null,
    /**
     * Материал правой стороны куба (правая плоскость).
     */
    right: Material? = null,

    /**
     * Материал задней стороны куба.
     */
    back: Material? = null,

    /**
     * Материал передней стороны куба.
     */
    front: Material? = null,

    /**
     * Материал нижней стороны куба (нижняя плоскость).
     */
    bottom: Material? = null,
    /**
     * Материал верхней грани куба (верхняя плоскость).
     */
    top: Material? = null,
) : Mesh(SkyBoxBuilder.createSurfaces(size, left, right, back, front, bottom, top)) {

    /**
     * Surfaces are matched by the names the builder gives them. A null material leaves that side
     * unchanged.
     */
    init {
        if (front != null) setMaterialBySurfaceName("front", front)
        if (back != null) setMaterialBySurfaceName("back", back)
        if (left != null) setMaterialBySurfaceName("left", left)
        if (right != null) setMaterialBySurfaceName("right", right)
        if (top != null) setMaterialBySurfaceName("top", top)
        if (bottom != null) setMaterialBySurfaceName("bottom", bottom)
    }

    /**
     * Always queues into the skyBox stage, whatever renderStage holds.
     */
    override fun render(camera: Camera3D, renderer: Renderer) {
        // Resources are prepared before the material entries are read and queued.
        prepareResources()
        for (i in this.materialEntries.indices) {
            val entry = this.materialEntries[i]

            renderer.addMaterialEntry(Renderer.Stage.skyBox, entry)
        }
    }
}
