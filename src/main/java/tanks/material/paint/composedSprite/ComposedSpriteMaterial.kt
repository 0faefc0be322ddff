/*
 * Draws camera-facing sprite quads from one texture: draw picks one of eight shader programs by
 * alpha map, color transform and transparency, then binds the uniforms, texture and vertex
 * attributes those programs read before issuing triangles.
 */
package tanks.material.paint.composedSprite

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

class ComposedSpriteMaterial(val texture: GLTexture) : Material() {

    override val transparent: Boolean = texture.transparent

    private val alphaTestThreshold = if (transparent) 0.5f else 0f

    override fun draw(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, indexBuffer: IndexBufferResource, object3d: Object3D) {
        // Transparency doubles as the alpha-test flag, so a transparent texture gets a discarding
        // program with threshold 0.5; color-transform uniforms are set only when that variant is
        // picked.
        renderer.setProgram(ComposedSpriteProgramSources[texture.hasAlphaMap, object3d.concatenatedColorTransform != null, transparent])
        object3d.concatenatedColorTransform?.let { setColorTransformParams(renderer, it) }
        multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, renderer.matrix4x4)
        renderer.uniform4x4f("mvp", renderer.matrix4x4)
        renderer.uniform1f( "alpha", object3d.fullAlpha)
        renderer.uniform3f( "cameraUp", camera.upAxis)
        renderer.uniform3f( "cameraRight", camera.rightAxis.x, camera.rightAxis.y,camera.rightAxis.z)
        renderer.uniform1f("alphaTestThreshold", alphaTestThreshold)
        texture.attach(renderer, "texture")
        // Counts 3, 2, 2 from starts 0, 3, 5 lay position, uv and size side by side, seven values
        // per vertex.
        renderer.setVertexBuffer("vertex", vertexBuffer, 3, 0)
        renderer.setVertexBuffer("uv", vertexBuffer, 2, 3)
        renderer.setVertexBuffer("size", vertexBuffer, 2, 5)
        renderer.drawTriangles(indexBuffer)
    }
}
