/*
 * Draws the progress quad in one call. It picks a shader from UltimateHudProgramSources, sets the
 * position, size and progress uniforms, binds the two cell textures, then draws the shared quad.
 * The only state kept between calls is the companion's uv buffer.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.engine3d.materials.hud.TexturedHudMaterial
import alternativa.tanks.battle.objects.tank.hud.ultimate.program.UltimateHudProgramSources
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture
import alternativa.utils.resources.textures.GLTextureActivator

class UltimateProgressMaterial : HudMaterial() {
    fun draw(
        x: Float,
        y: Float,
        width: Float,
        height: Float,
        renderer: Renderer,
        progress: Float,
        emptyCells: GLTexture,
        chargedCells: GLTexture
    ) {
        // If either texture has an alpha map, the program with separate opacity samplers is chosen
        // for both textures.
        renderer.setProgram(
            UltimateHudProgramSources[emptyCells.hasAlphaMap || chargedCells.hasAlphaMap]
        )
        val viewportWidth = renderer.viewportWidth
        val viewportHeight = renderer.viewportHeight
        // Pixel coordinates to clip space
        renderer.uniform4f("position", 2f * x / viewportWidth - 1f, 1f - 2f * y / viewportHeight, 0.5f, 1f)
        // The factor 2 is needed because clip space spans two units. For example, width 200 in a
        // 1000-pixel viewport gives a size of 0.4.
        renderer.uniform2f("size", 2f * width / viewportWidth, 2f * height / viewportHeight)
        // The value is passed unchanged. Values about 6.28 or above mark every pixel as charged.
        renderer.uniform1f("progress", progress)
        // The renderer must also implement GLTextureActivator, or this cast throws
        // ClassCastException.
        val activator = renderer as GLTextureActivator
        emptyCells.attach(activator, "emptyTexture")
        chargedCells.attach(activator, "chargedTexture")
        renderer.setVertexBuffer("vertex", TexturedHudMaterial.vbo, 2, 0)
        // TexturedHudMaterial.vbo supplies the quad positions, while this buffer supplies the
        // per-corner offsets that the fragment shader turns into angles.
        renderer.setVertexBuffer("uv", uvVbo, 2, 0)
        renderer.drawTriangles(TexturedHudMaterial.ibo)
    }

    private companion object {
        // Corner offsets from the quad center; the shader derives the sweep angle from them
        val uvVbo = VertexBufferResource(
            2, floatArrayListOf(0.5f, 0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, -0.5f)
        )
    }
}
