/*
 * Draws one tinted, textured rectangle per call. It binds the shared colorized HUD program, turns
 * the pixel rectangle and packed colour into that program's uniforms, and draws two triangles from
 * a unit-square buffer that every instance shares.
 */
package alternativa.engine3d.materials.hud.colorized

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.floatArrayListOf
import alternativa.utils.shortArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

class ColorizedTextureMaterial: HudMaterial() {

    fun draw(x: Float, y: Float, width: Float, height: Float, renderer: Renderer, texture: GLTexture, color: Int, alpha: Float) {

        renderer.apply {
            setProgram(ColorizedHudTextureProgramSources.get())
        }

        val viewportWidth  = renderer.viewportWidth.toFloat()
        val viewportHeight = renderer.viewportHeight.toFloat()
        renderer.uniform1f("alpha",alpha)
        // Splits 0xRRGGBB into 0..1 channels, e.g. 0xFF8000 gives (1.0, 128/255, 0).
        renderer.uniform3f("color", (color shr 16) / 255f,  (color shr 8 and 0xFF) / 255f, (color and 0xFF) / 255f)
        // Converts pixels to clip space with y flipped: on an 800x600 viewport, x=0 and y=0 give
        // (-1, 1), the top-left corner.
        renderer.uniform4f("position", 2*x/viewportWidth - 1, 1 - 2 * y / viewportHeight, 0.5f, 1f)
        // The viewport spans 2 clip units, so a width of 200 on an 800-wide viewport becomes 0.5.
        renderer.uniform2f("size", 2*width/viewportWidth, 2*height/viewportHeight)
        texture.attach(renderer, "texture")
        renderer.setVertexBuffer("uv", vbo, 2, 0)
        renderer.drawTriangles(ibo)
    }

    private companion object {

        val vbo = VertexBufferResource(2, floatArrayListOf(
            0f, 0f,
            1f, 0f,
            1f, 1f,
            0f, 1f
        ))

        val ibo = IndexBufferResource(shortArrayListOf(
            0, 1, 2,
            0, 2, 3
        ))
    }
}
