/*
 * Supplies the tutorial's textures, each built once, on first access, from an image in the app's
 * assets. The Context given to init is read only when a texture's bitmap is actually decoded, so
 * init must come before that.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.BitmapTextureResource
import alternativa.utils.resources.textures.GLTexture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class TutorialDataCache : EntityComponent() {
    private lateinit var context: Context

    /**
     * Only this texture is marked transparent. The other three keep the default false.
     */
    val smallArrowTexture: GLTexture by lazyTexture("tutorial/arrow.png", transparent = true)

    val fingerTexture: GLTexture by lazyTexture("tutorial/finger.png")

    val leftRightArrows: GLTexture by lazyTexture("tutorial/left_right_arrows.png")

    val rightAngleArrow: GLTexture by lazyTexture("tutorial/right_angle_arrow.webp")

    fun init(context: Context) {
        this.context = context
    }

    /**
     * The delegates are created at construction, before init runs, so this must not touch context.
     * The lazy block runs once, on the first read of the property.
     */
    private fun lazyTexture(path: String, transparent: Boolean = false) : Lazy<GLTexture> {
        return lazy {
            BitmapTextureResource(
                    bitmapFactory = getBitmapProvider(path),
                    transparent = transparent
            )
        }
    }

    /**
     * The returned lambda reads context and opens the asset only when it is invoked. use closes
     * the stream even if decoding throws.
     */
    private fun getBitmapProvider(assetPath: String): () -> Bitmap {
        return {
            context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
        }
    }
}
