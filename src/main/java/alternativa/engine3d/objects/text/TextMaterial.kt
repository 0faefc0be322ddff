/*
 * Draws a string as one textured unit quad per character, sampling glyphs from a font atlas. The
 * shared quad and its two-triangle index buffer are built once for all instances. Each draw first
 * sets the program, texture, colour and alpha. It then measures the whole string so it can be
 * centred in the given box. Finally it issues one draw per known glyph while advancing x.
 */
package alternativa.engine3d.objects.text

import alternativa.engine3d.core.Renderer
import alternativa.engine3d.materials.hud.HudMaterial
import alternativa.utils.floatArrayListOf
import alternativa.utils.resources.buffers.IndexBufferResource
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.shortArrayListOf
import android.graphics.RectF

class TextMaterial : HudMaterial() {

    private companion object {
        val vbo = VertexBufferResource(
            2, floatArrayListOf(
                0f, 0f,
                1f, 0f,
                1f, 1f,
                0f, 1f
            )
        )

        val ibo = IndexBufferResource(
            shortArrayListOf(
                0, 1, 2,
                0, 2, 3
            )
        )
    }

    fun draw(
        renderer: Renderer,
        deviceX: Float,
        deviceY: Float,
        sizeX: Float,
        sizeY: Float,
        text: String,
        color: Int,
        alpha: Float,
        fontInfo: FontTextureInfo
    ) {
        val texture = fontInfo.texture
        // Converts the pixel spacing from the font info into a fraction of the viewport width
        // before adding it to device x.
        val spacing = fontInfo.spacing / renderer.viewportWidth

        renderer.setProgram(TextProgramSources.get())
        renderer.setVertexBuffer("uv", vbo, 2, 0)
        texture.attach(renderer, "texture")
        renderer.uniform3f(
            "color", ((color shr 16) and 0xff) / 255f, ((color shr 8) and 0xff) / 255f,
            (color and 0xff) / 255f
        )
        renderer.uniform1f("alpha", alpha)
        // Characters missing from the atlas contribute zero width and are skipped when drawing,
        // but still count toward the spacing term below.
        var totalWidth = text.sumByFloat {
            fontInfo.boundsMap[it]?.let { bounds -> getCharWidth(sizeY, bounds) / renderer.viewportAspect } ?: 0f
        }
        totalWidth += spacing * (text.length - 1)
        var x = deviceX + (sizeX - totalWidth) / 2f
        for (ch in text) {
            val bounds = fontInfo.boundsMap[ch] ?: continue
            // bounds.right and bottom hold the glyph's pixel size, so these give its extent in
            // texture space, while left and top are already normalized.
            val u = bounds.right / texture.width
            val v = bounds.bottom / texture.height
            val charWidth = getCharWidth(sizeY, bounds)
            renderer.uniform2f("size", charWidth / renderer.viewportAspect, sizeY)
            renderer.uniform4f("position", x, deviceY, 0.5f, 1f)
            renderer.uniform2f("uvOffset", bounds.left, bounds.top)
            renderer.uniform2f("uvSize", u, v)
            renderer.drawTriangles(ibo)
            x += charWidth / renderer.viewportAspect + spacing
        }
    }

    private fun CharSequence.sumByFloat(selector: (Char) -> Float): Float {
        var sum = 0f
        for (i in indices) {
            sum += selector(get(i))
        }
        return sum
    }

    /**
     * Keeps the glyph's aspect ratio: a 21x41 pixel rectangle at height 0.1 gives 0.1*21/41 ≈
     * 0.051.
     */
    private fun getCharWidth(charHeight: Float, bounds: RectF): Float = charHeight * bounds.right / bounds.bottom
}
