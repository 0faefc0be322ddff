/*
 * Draws a decal mesh whose alpha fades where its depth departs from the scene depth held in the
 * renderer's depth texture. draw picks the shader variant by whether the texture has an alpha map,
 * binds both textures and the camera uniforms the shaders read, then draws the indexed triangles.
 */
package alternativa.engine3d.materials.decal

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

class DecalMaterial(val texture: GLTexture) : Material() {

    override fun draw(
        renderer: Renderer,
        camera: Camera3D,
        vertexBuffer: VertexBufferResource,
        indexBuffer: IndexBufferResource,
        object3d: Object3D
    ) {
        // The variant that reads a separate opacity texture is chosen when the texture has an
        // alpha map.
        renderer.setProgram(DecalProgramSources[texture.hasAlphaMap])
        val worldViewProjection = camera.viewProjectionMatrix
        renderer.uniform1f("alpha", object3d.alpha)
        renderer.depthTexture
            .attach(renderer, "depthTexture")
        texture.attach(renderer, "texture")
        // Only the camera view-projection is uploaded as mvp, with no object world matrix, so
        // vertex positions are used as given.
        renderer.uniform4x4f("mvp", worldViewProjection)
        // near and far let the vertex shader map clip z into 0..1 for comparison with the depth
        // texture.
        renderer.uniform1f("near", camera.nearClipping)
        renderer.uniform1f("far", camera.farClipping)
        // The viewport size turns fragment coordinates into 0..1 lookups into the depth texture.
        renderer.uniform2f("screenSize", renderer.viewportWidth.toFloat(), renderer.viewportHeight.toFloat())
        // Positions and uv come from the same buffer, 3 components starting at 0 and 2 components
        // starting at 3.
        renderer.setVertexBuffer("vertex", vertexBuffer, 3, 0)
        renderer.setVertexBuffer("uv", vertexBuffer, 2, 3)
        renderer.drawTriangles(indexBuffer)
    }
}
