/*
 * Draws a textured screen-space quad for the HUD. draw sets the HUD program, uploads position,
 * size, alpha and uv orientation, binds the texture, and draws two triangles. The triangles come
 * from a unit-square uv buffer held in the companion object and shared by all instances.
 */
package alternativa.engine3d.materials.hud

import alternativa.engine3d.core.Renderer
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.shortArrayListOf

class TexturedHudMaterial(private val invertedY: Boolean = true) : HudMaterial() {

    fun draw(
        renderer: Renderer,
        deviceX: Float,
        deviceY: Float,
        sizeX: Float,
        sizeY: Float,
        alpha: Float,
        texture: GLTexture
    ) {
        renderer.setProgram(TexturedHudProgramSources.get())
        renderer.uniform1f("alpha", alpha)
        // deviceX and deviceY mark the quad's top-left corner in clip space. The shader extends
        // the quad right by sizeX and down by sizeY, so deviceY 0.5 with sizeY 0.2 spans y from
        // 0.3 to 0.5.
        renderer.uniform4f("position", deviceX, deviceY, 0.5f, 1f)
        renderer.uniform2f("size", sizeX, sizeY)
        // With invertedY the shader samples at 1 - v; otherwise v passes through unchanged.
        if (invertedY) {
            renderer.uniform2f("yOrientation", -1f, 1f)
        } else {
            renderer.uniform2f("yOrientation", 1f, 0f)
        }
        texture.attach(renderer, "texture")
        // Only uv is read, because corner positions come from the uniforms, so the shared buffer
        // needs no per-draw data.
        renderer.setVertexBuffer("uv", vbo, 2, 0)
        renderer.drawTriangles(ibo)
    }

    companion object {

        /**
         * Four uv corners of the unit square, two floats each, in the order (0,0), (1,0), (1,1),
         * (0,1).
         */
        val vbo: VertexBufferResource = VertexBufferResource(
            2,
            floatArrayListOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        )

        /**
         * Two triangles, 0-1-2 and 0-2-3, covering the square.
         */
        val ibo: IndexBufferResource =
            IndexBufferResource(shortArrayListOf(0, 1, 2, 0, 2, 3))
    }
}
