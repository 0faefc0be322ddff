/*
 * Renders a fixed set of glyphs into a 512x512 bitmap laid out as a grid, and records for each
 * character where it sits so text can later be drawn from that texture. A first pass over the
 * alphabet measures the largest glyph to size uniform cells. A second pass draws each glyph
 * centred in its cell and stores its rectangle. The bitmap is then handed to the texture registry,
 * and the result is packaged with the rectangles.
 */
package alternativa.engine3d.objects.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import kotlin.math.max
import tanks.material.paint.TextureResourcesRegistry

internal object FontTextureGenerator {

    private val alphabet = StringBuilder().run {
        for (i in '0'.toInt()..'9'.toInt()) {
            append(i.toChar())
        }
        for (i in 'A'.toInt()..'Z'.toInt()) {
            append(i.toChar())
        }
        append('%')
        append('°')
        append('.')
        append(' ')
        for (i in 'a'.toInt()..'z'.toInt()) {
            append(i.toChar())
        }
        toString()
    }

    fun createTextTexture(textureResourcesRegistry: TextureResourcesRegistry, paint: TextPaint): FontTextureInfo {
        val bounds = HashMap<Char, RectF>()
        val boundsI = Rect()
        paint.getTextBounds("I", 0, 1, boundsI)
        val charBounds = Rect()
        val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        var charWidth = 0f
        var charHeight = 0f
        alphabet.forEach {
            paint.getTextBounds(it.toString(), 0, 1, charBounds)
            charWidth = max(charWidth, charBounds.width().toFloat())
            charHeight = max(charHeight, charBounds.height().toFloat())
        }
        // Pads every cell by 10 pixels on each axis so neighbouring glyphs do not touch.
        charWidth += 10
        charHeight += 10
        var x = 0f
        var y = 0f
        alphabet.forEach {
            paint.getTextBounds(it.toString(), 0, 1, charBounds)
            val width = max(boundsI.width(), charBounds.width()).toFloat()
            val height = max(boundsI.height(), charBounds.height()).toFloat()
            val dy = (charHeight - height) / 2f
            canvas.drawText(it.toString(), x + (charWidth - width) / 2f, y + charHeight - dy, paint)
            // Left and top are normalized to 0..1, but right and bottom hold the pixel width and
            // height plus one; TextMaterial relies on this mix.
            bounds[it] = RectF((x + (charWidth - width) / 2f + charBounds.left) / 512f, (y + dy) / 512f, 1f + width, 1f + height)
            x += charWidth
            // Wraps to the next row when another cell would not fit across.
            if (x + charWidth >= 512f) {
                x = 0f
                y += charHeight
            }
        }
        val texture = textureResourcesRegistry.get({ bitmap }, false)
        return FontTextureInfo(texture, bounds, boundsI.width() / 3f)
    }
}
