/*
 * Draws a textured HUD rectangle that can be placed, pivoted around an origin, rotated and
 * mirrored. Each time its material entry's callback runs, it rebuilds one shared 3×3 transform and
 * passes it to the material's draw, together with the rectangle's size, alpha, texture and mirror
 * flags.
 */
package alternativa.engine3d.objects

import alternativa.math.Matrix3
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.cos
import kotlin.math.sin

class TexturedRect(
    var texture: GLTexture,
    var originX: Float = 0f,
    var originY: Float = 0f,
    var rotation: Float = 0f,
    var mirrorX: Boolean = false,
    var mirrorY: Boolean = false) : HudElement<TexturedRectMaterial>() {


    fun setOrigin(originX: Float, originY: Float) {
        this.originX = originX
        this.originY = originY
    }

    override fun createMaterialEntry(): HudMaterialEntry<TexturedRectMaterial> {

        return HudMaterialEntry<TexturedRectMaterial>(this, TexturedRectMaterial()) { renderer ->
            transform.toIdentity()
            transform.m02 = -originX * width
            transform.m12 = -originY * height

            // rotation is read as radians.
            val cosRotation = cos(rotation)
            val sinRotation = sin(rotation)

            m3.toIdentity()
            m3.m00 = cosRotation
            m3.m01 = -sinRotation
            m3.m10 = sinRotation
            m3.m11 = cosRotation
            transform.append(m3)

            m3.toIdentity()
            m3.m02 = x
            m3.m12 = y
            transform.append(m3)

            draw(renderer, width, height, transform, alpha, texture, mirrorX, mirrorY)
        }
    }





    companion object {

        /**
         * Both scratch matrices live in the companion, so every TexturedRect shares them. Each
         * callback fully overwrites them before use.
         */
        private val transform = Matrix3()
        private val m3 = Matrix3()

    }


}
