/*
 * Wraps a bitmap provider in a new BitmapTextureResource, so every call or property read yields a
 * separate GLTexture.
 */
@file:JvmName("TankHudTexturesKt")

package alternativa.tanks.battle.objects.tank.hud

import alternativa.utils.resources.textures.BitmapTextureResource
import alternativa.utils.resources.textures.GLTexture
import android.graphics.Bitmap

fun (() -> Bitmap).getTexture(): GLTexture = BitmapTextureResource(this)

val (() -> Bitmap).texture: GLTexture
    /**
     * The name textureOf avoids a JVM clash with getTexture().
     */
    @JvmName("textureOf") get() = getTexture()
