/*
 * Material entry that skips the base buffer-driven draw and instead runs a caller-supplied
 * extension lambda on the held HUD material.
 */
package alternativa.engine3d.objects

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial

class HudMaterialEntry<T : HudMaterial>(
    object3D: Object3D, private val hudMaterial: T, private val drawCall: T.(Renderer) -> Unit,
) : MaterialEntry(object3D) {

    /**
     * The camera is not forwarded; drawCall sees only the material and renderer.
     */
    override fun draw(renderer: Renderer, camera: Camera3D) {
        drawCall(hudMaterial, renderer)
    }
}
