/*
 * Draws a glow rectangle given in screen pixels by converting it to clip space and feeding
 * uniforms to the glow shader over one shared unit quad.
 */
package alternativa.tanks.battle.scene3d.hud.glow

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf

class GlowMaterial : HudMaterial() {

    fun draw(renderer: Renderer, x: Float, y: Float, width: Float, height: Float, color: Int) {
        renderer.setProgram(GlowProgramSources.get())

        val viewportWidth = renderer.viewportWidth
        val viewportHeight = renderer.viewportHeight

        // Unpacks 0xRRGGBB into 0..1 channels; 0xFF8000 gives about (1.0, 0.5, 0.0). Red takes
        // every bit above bit 16.
        renderer.uniform3f(
                "color",
                ((color shr 16) / 255f).toFloat(),
                (((color shr 8) and 0xff) / 255f).toFloat(),
                ((color and 0xff) / 255f).toFloat()
        )

        // Maps the top-left pixel corner to clip space with y flipped: in an 800-wide viewport x =
        // 400 becomes 0, and y = 0 becomes 1.
        renderer.uniform4f(
                "position",
                2 * x / viewportWidth - 1,
                1 - 2 * y / viewportHeight,
                0.5f,
                1.0f
        )
        // Clip space spans 2 units, so a width of 200 pixels in an 800-pixel viewport becomes 0.5.
        renderer.uniform2f(
                "size",
                2 * width / viewportWidth,
                2 * height / viewportHeight
        )

        renderer.setVertexBuffer("uv", vbo, 2, 0)
        renderer.drawTriangles(ibo)
    }

    private companion object {
        /**
         * Unit square corners used as uv; ibo splits the square into triangles 0-1-2 and 0-2-3.
         */
        val vbo = VertexBufferResource(2, floatArrayListOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
        ))

        val ibo = IndexBufferResource(shortArrayListOf(0, 1, 2, 0, 2, 3))
    }

}
