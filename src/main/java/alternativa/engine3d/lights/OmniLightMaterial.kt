/*
 * Binds the omni light shader and uploads the light's transforms, the camera position, color,
 * intensity and attenuation as uniforms. It then draws the first surface of the given sphere with
 * that program.
 */
package alternativa.engine3d.lights

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.materials.Material
import alternativa.engine3d.primitives.GeoSphere

class OmniLightMaterial : Material() {

    fun draw(
        light: OmniLight,
        sphere: GeoSphere,
        camera: Camera3D,
        renderer: Renderer,
        color: Int,
        intensity: Float,
        attenuationBegin: Float,
        attenuationEnd: Float
    ) {
        renderer.setProgram(OmniLightProgramSources.get())
        // renderer.matrix4x4 is shared scratch space, so the combined matrix has to be uploaded
        // before another call overwrites it.
        multiplyMM4(camera.viewProjectionMatrix, light.worldMatrix, renderer.matrix4x4)
        renderer.uniform4x4f("mvp", renderer.matrix4x4)
        renderer.uniform4x4f("modelMatrix", light.worldMatrix)
        renderer.uniform3f("cameraPosition", camera.x, camera.y, camera.z)
        renderer.uniform3f("center", light.x, light.y, light.z)
        // Unpacks 0xRRGGBB into channels from 0 to 1; for example, 0xFF8000 gives 1.0, about 0.502
        // and 0.0.
        renderer.uniform3f("color", (color shr 16).toFloat() / 255, ((color shr 8) and 255).toFloat() / 255, (color and 255).toFloat() / 255)
        renderer.uniform1f("intensity", intensity)
        renderer.uniform2f("attenuation", attenuationBegin, attenuationEnd)

        val vbo = sphere.geometry.vertices.vbo
        val indexBuffer = sphere.geometry.surfaces[0].indexBuffer
        // Position and normal are both read from the same sphere vertex buffer.
        renderer.setVertexBuffer("vertex", vbo, 3, 0)
        renderer.setVertexBuffer("normal", vbo, 3, 5)
        renderer.drawTriangles(indexBuffer)
    }
}
