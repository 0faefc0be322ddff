/*
 * Adapts a draw lambda to MaterialEntry: when the renderer draws the entry, it forwards the stored
 * material, the renderer and the camera to that lambda.
 */
package alternativa.engine3d.lights

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.MaterialEntry

internal class OmniMaterialEntry(
    object3D: Object3D,
    private val omniLightMaterial: OmniLightMaterial,
    private val drawCall: (OmniLightMaterial, Renderer, Camera3D) -> Unit
) : MaterialEntry(object3D) {
    override fun draw(renderer: Renderer, camera: Camera3D) {
        drawCall.invoke(omniLightMaterial, renderer, camera)
    }
}
