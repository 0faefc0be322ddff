/*
 * Base for 2D elements. On the first render it builds a material entry through the subclass
 * factory and caches it. On every render it queues that cached entry in the element's render
 * stage.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial

/**
 * A 2D element that draws its content in the given render stage, [Renderer.Stage.guiControls] by default.
 */
abstract class HudElement<T : HudMaterial>(
    renderStage: Renderer.Stage = Renderer.Stage.guiControls,
) : Object3D(), HudRect {

    /**
     * Stays null until the first render, then holds the same entry for every later render.
     */
    private var materialEntry: HudMaterialEntry<T>? = null

    init {
        this.renderStage = renderStage
    }

    var useNormalizedCoordinates: Boolean = false

    override var x: Float = 0f
    override var y: Float = 0f
    override var width: Float = 1f
    override var height: Float = 1f

    override final fun render(camera: Camera3D, renderer: Renderer) {
        // The elvis check means createMaterialEntry runs at most once per instance.
        materialEntry = materialEntry
            ?: createMaterialEntry()

        // A null render stage skips queuing, so the element draws nothing that frame while its
        // cached entry is kept.
        renderStage?.let {
            renderer.addMaterialEntry(it, materialEntry!!)
        }
    }

    protected abstract fun createMaterialEntry(): HudMaterialEntry<T>

}
