/*
 * Provides the laser beam as an additively blended, textured segment. Its length is set on every
 * frame and its texture scrolls along it over time. update moves the scroll offset only once
 * setColor has supplied a material.
 */
package alternativa.tanks.battle.weapons.sfx.laser

import alternativa.engine3d.core.BlendMode
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.colorized.ColorizedSegmentMaterial

import projects.tanks.battlefield.R

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry

class LaserMesh : Segment(
        WIDTH,
        20_000f
) {

    init {
        blendMode = BlendMode.ADD
    }

    fun setColor(color: Int, effectsTexturesRegistry: TextureResourcesRegistry) {
        material = ColorizedSegmentMaterial(effectsTexturesRegistry.get(RAY_TEXTURE, repeat = true), color)
    }

    fun update(millis: Int, length: Float) {
        // Converts milliseconds to seconds; for example, a 16 ms frame advances offsetY by 0.01 *
        // 0.016 = 0.00016.
        val passed = millis / 1_000f
        this.length = length
        material?.run {
            offsetY += TILING_SPEED * passed
        }
    }

    companion object {
        private const val WIDTH = 10f
        /**
         * Change of the texture offset per second.
         */
        private const val TILING_SPEED = 0.01f
        private val RAY_TEXTURE = EmbeddedResources.getBitmapProvider(R.raw.laser_ray)
    }

}
