/*
 * Offsets for HUD elements, plus a factory for HUD sprites.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.engine3d.objects.Sprite3D
import tanks.material.paint.sprite.AbstractSpriteMaterial
import tanks.material.paint.sprite.CameraViewAlignedMaterial

object ShaftUtils {

    const val laserSpotOffset: Float = 4f
    const val innerReticleOffset: Float = 3f
    const val outerReticleOffset: Float = 3f
    const val userTitleOffset: Float = 1f

    /**
     * The material is cast to CameraViewAlignedMaterial, so any other non-null subtype throws.
     * Turning off perspective scaling keeps the sprite's size fixed regardless of distance.
     */
    fun createHudSprite(width: Float, height: Float, material: AbstractSpriteMaterial? = null): Sprite3D =
            Sprite3D(width, height, material as CameraViewAlignedMaterial?).apply {
                perspectiveScale = false
            }
}
