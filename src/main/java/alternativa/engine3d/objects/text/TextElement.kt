/*
 * A HUD element that draws one line of text through a TextMaterial. Its material entry runs at
 * render time. It skips empty text, fetches the glyph atlas for the current paint, and converts
 * the element's position and size into device coordinates before drawing.
 */
package alternativa.engine3d.objects.text

import alternativa.engine3d.objects.HudElement
import alternativa.engine3d.objects.HudMaterialEntry
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

class TextElement(
    private val fontTextures: FontTexturesRegistry,
    var text: String = "",
    var color: Int = 0x00ffffff,
    private var textPaint: TextPaint = defaultPaint
) : HudElement<TextMaterial>() {

    fun setTextPaint(textPaint: TextPaint) {
        this.textPaint = textPaint
    }

    override fun createMaterialEntry(): HudMaterialEntry<TextMaterial> {
        val material = TextMaterial()
        return HudMaterialEntry(this, material) { renderer ->
            if (text.isNotEmpty()) {
                val viewportWidth = renderer.viewportWidth
                val viewportHeight = renderer.viewportHeight
                val fontTexture = fontTextures.getFontTexture(textPaint)
                // In pixel mode on a 1000-wide viewport the scale is 0.002, so x=250 maps to
                // 250*0.002-1 = -0.5; y is subtracted from 1 because device Y grows upward.
                val scaleX = if (!useNormalizedCoordinates) 2.0f / viewportWidth else 2.0f
                val scaleY = if (!useNormalizedCoordinates) 2.0f / viewportHeight else 2.0f
                draw(
                    renderer, x * scaleX - 1f, 1 - y * scaleY, scaleX * width, scaleY * height,
                    text, color, alpha, fontTexture
                )
            }
        }
    }

    private companion object {
        val defaultPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 40f
            color = Color.WHITE
            style = Paint.Style.FILL
            typeface = Typeface.SANS_SERIF
            setShadowLayer(1f, 0f, 0f, Color.BLACK)
        }
    }
}
