/*
 * Draws one textured quad for the supply background, turning pixel bounds into clip-space uniforms
 * and sharing one static vertex and index buffer across all instances. The shader from
 * SupplyProgramSources shapes the fade and the cooldown fill.
 */
package alternativa.tanks.battle.scene3d.hud.supply

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf

class SupplyMaterial : HudMaterial() {

    private companion object {
        // Per vertex: position (x, y) followed by uv (u, v)
        private val vbo = VertexBufferResource(
            4,
            floatArrayListOf(
                0f, 0f, -1f, 0f,
                1f, 0f, 1f, 0f,
                1f, 1f, 1f, 1f,
                0f, 1f, -1f, 1f
            )
        )
        private val ibo = IndexBufferResource(
            shortArrayListOf(
                0, 1, 2,
                0, 2, 3
            )
        )
    }

    fun draw(renderer: Renderer, x: Float, y: Float, width: Float, height: Float, cooldown: Float) {
        renderer.setProgram(SupplyProgramSources.get())
        renderer.uniform1f("cooldown", cooldown)
        // Maps the top-left pixel corner to clip space with y flipped: on an 800x600 viewport,
        // x=0, y=0 gives (-1, 1), and x=400, y=300 gives (0, 0).
        renderer.uniform4f("position", 2f * x / renderer.viewportWidth - 1f, 1f - 2f * y / renderer.viewportHeight, 0.5f, 1f)
        // Clip space spans 2 units, so a 100 px wide quad on an 800 px viewport becomes 0.25.
        renderer.uniform2f("size", 2f * width / renderer.viewportWidth, 2f * height / renderer.viewportHeight)
        renderer.setVertexBuffer("vertex", vbo, 2, 0)
        renderer.setVertexBuffer("uv", vbo, 2, 2)
        renderer.drawTriangles(ibo)
    }

}
