/*
 * Draws a Sprite3D as a quad facing the camera. draw picks a shader program, sets the color
 * transform, MVP, layout and camera-axis uniforms, and binds UVs. It then calls the subclass hook
 * before drawing the triangles. The layout fields belong to the material, so every sprite drawn
 * with one instance shares them.
 */
package tanks.material.paint.sprite

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.multiplyMM4
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.Material
import alternativa.engine3d.objects.Sprite3D
import alternativa.geom.ColorTransform
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource

import com.obraro.mobile.shaders.sources.ShaderProgramSources

import kotlin.math.max

abstract class CameraViewAlignedMaterial : Material() {

    /**
     * These are read on every draw. The offset and scale values feed uvModifier in
     * AbstractSpriteMaterial, and the rest feed the origin, size and rotation uniforms.
     */
    internal var offsetU = 0f
    internal var offsetV = 0f
    internal var rotation = 0f
    internal var originX = 0.5f
    internal var originY = 0.5f
    internal var width = 1f
    internal var height = 1f
    internal var scaleU = 1f
    internal var scaleV = 1f

    final override fun draw(renderer: Renderer,
                      camera: Camera3D,
                      vertexBuffer: VertexBufferResource,
                      indexBuffer: IndexBufferResource,
                      object3d: Object3D) {
        // Any other Object3D is skipped without drawing.
        if (object3d !is Sprite3D) return

        // The color-transform variant is chosen only when the sprite has a concatenated transform,
        // and alpha test is always off here.
        renderer.setProgram(getProgramSources(object3d.concatenatedColorTransform != null, false))

        val concatenatedColorTransform = object3d.concatenatedColorTransform
        if (concatenatedColorTransform != null) {
            setColorTransformParams(renderer, concatenatedColorTransform)
        }
        // MVP matrix
        renderer.matrix4x4.let { output ->
            multiplyMM4(camera.viewProjectionMatrix, object3d.worldMatrix, output)
            renderer.uniform4x4f("mvp", output)
            // When fov equals PI/3 the factor is 1, so an output[14] of 600 stores a screenSpaceZ
            // of 0.5 on the sprite.
            object3d.screenSpaceZ = output[14] / 1200f * (camera.fov / (Math.PI / 3f).toFloat())
            // If perspectiveScale is false, a screenSpaceZ of 0.5 with a minSize of 0.8 sends 0.8,
            // so minSize acts as a floor.
            renderer.uniform1f("perspectiveScale", if (object3d.perspectiveScale) 1f else max(object3d.screenSpaceZ, object3d.minSize))
        }

        renderer.uniform2f("origin", originX, originY)
        renderer.uniform2f("size", width, height)
        renderer.uniform1f("alpha", object3d.fullAlpha)
        renderer.uniform1f("rotation", rotation)

        renderer.uniform3f("cameraUp", camera.upAxis)
        renderer.uniform3f("cameraRight", camera.rightAxis)

        renderer.setVertexBuffer("uv", vertexBuffer, 2, 0)

        // Runs after the base uniforms, so subclasses add their parameters just before
        // drawTriangles.
        setProgramParams(renderer, camera, vertexBuffer, object3d)

        renderer.drawTriangles(indexBuffer)
    }

    protected abstract fun getProgramSources(useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources

    protected abstract fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, sprite: Sprite3D)

}
