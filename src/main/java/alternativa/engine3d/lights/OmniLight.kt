/*
 * Draws a point light as an additive glow: each render call queues one prebuilt entry on the
 * lights stage, and that entry's lambda hands this light and a sphere shared by all instances to
 * OmniLightMaterial.
 */
package alternativa.engine3d.lights

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Light3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.primitives.GeoSphere

class OmniLight(
    color: Int,
    var attenuationBegin: Float,
    var attenuationEnd: Float,
) : Light3D(color) {
    private val materialEntry = createMaterialEntry()

    private fun createMaterialEntry(): OmniMaterialEntry {
        val material = OmniLightMaterial()
        sphere.geometry.vertices
        blendMode = BlendMode.ADD

        // The lambda reads the attenuation properties each time it runs, so changes made after
        // construction reach the next draw.
        return OmniMaterialEntry(this, material) { omniLightMaterial, renderer, camera ->
            omniLightMaterial.draw(
                this,
                sphere,
                camera,
                renderer,
                color,
                intensity,
                attenuationBegin,
                attenuationEnd
            )
        }
    }

    override fun render(camera: Camera3D, renderer: Renderer) {
        renderer.addMaterialEntry(Renderer.Stage.lights, materialEntry)
    }

    private companion object {
        /**
         * This is a shared unit sphere, which the vertex shader scales by attenuationEnd.
         */
        private val sphere = GeoSphere(1f, 3)
    }
}
