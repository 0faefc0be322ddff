package alternativa.tanks.sfx.effect

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.objects.Sprite3D

/**
 * One sparkle of a sparkle sphere: a small glowing sprite.
 */
class SparkleEffect : Sprite3D(SIZE, SIZE) {

    init {
        blendMode = BlendMode.ADD
    }

    companion object {
        private const val SIZE = 40f
    }
}
