/*
 * Draws a flat progress bar quad, unpacking the int color into a vec3 and converting pixel bounds
 * into clip-space position and size. Every instance shares one unit-square vertex buffer and one
 * index buffer.
 */
package alternativa.tanks.battle.scene3d.hud.supply.progress

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf

class SupplyProgressMaterial : HudMaterial() {

    private companion object {
        /**
         * These are plain corner coordinates from 0 to 1, used both as the quad offset and as the
         * uv the fragment stage compares with progress.
         */
        private val vbo = VertexBufferResource(
            2,
            floatArrayListOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
            )
        )

        private val ibo = IndexBufferResource(shortArrayListOf(
                0, 1, 2,
                0, 2, 3))

    }

    fun draw(renderer: Renderer, x: Float, y: Float, width: Float, height: Float, progress: Float, color: Int) {
        renderer.setProgram(SupplyProgressProgramSources.get())
        // Splits 0xRRGGBB into channels from 0 to 1. For example, 0xFF8000 gives 1.0, about 0.502
        // and 0.0.
        renderer.uniform3f("color", (color shr 16) / 255f, (color shr 8 and 0xff) / 255f, (color and 0xff) / 255f)
        renderer.uniform1f("progress", progress)
        // Uses the same top-left, y-flipped mapping as the background material, so both line up
        // for the same pixel bounds.
        renderer.uniform4f("position", 2f * x / renderer.viewportWidth - 1f, 1f - 2f * y / renderer.viewportHeight, 0.5f, 1f)
        renderer.uniform2f("size", 2f * width / renderer.viewportWidth, 2f * height / renderer.viewportHeight)
        renderer.setVertexBuffer("uv", vbo, 2, 0)
        renderer.drawTriangles(ibo)
    }

}
