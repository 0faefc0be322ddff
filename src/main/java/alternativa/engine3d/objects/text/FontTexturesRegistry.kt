/*
 * Caches one generated glyph atlas per TextPaint, building it on first request through
 * FontTextureGenerator with a shared texture registry. It also offers a lazily built bold white
 * paint whose typeface comes from a bundled font resource.
 */
package alternativa.engine3d.objects.text

import alternativa.engine3d.R
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import android.text.TextPaint
import tanks.material.paint.TextureResourcesRegistry

class FontTexturesRegistry(private val context: Context) {

    private val textureResourcesRegistry = TextureResourcesRegistry()
    /**
     * Keyed by the paint object passed in, so reusing one paint avoids regenerating the atlas.
     */
    private val registry = HashMap<TextPaint, FontTextureInfo>()
    val openSansBoldPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 40f
            color = Color.WHITE
            style = Paint.Style.FILL
            setShadowLayer(1f, 0f, 0f, Color.BLACK)
            typeface = loadFont()
        }
    }

    fun getFontTexture(paint: TextPaint): FontTextureInfo {
        return registry.getOrPut(paint) {
            FontTextureGenerator.createTextTexture(textureResourcesRegistry, paint)
        }
    }

    private fun loadFont(): Typeface {
        // Any failure while loading the font, or a null result, yields Typeface.DEFAULT.
        return try {
            ResourcesCompat.getFont(context, R.font.opensans_bold)
        } catch (ex: Throwable) {
            null
        } ?: Typeface.DEFAULT
    }
}
