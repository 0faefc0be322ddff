/*
 * Fades an animated sprite by setting its alpha to the visibility value and shrinking its scale
 * linearly toward 0.2.
 */
package alternativa.tanks.battle.weapons.types.isis.effects

import alternativa.tanks.battle.weapons.effects.AnimatedSpriteEffect
import alternativa.tanks.sfx.FadingEffect

class IsisSparkEffect(effect: AnimatedSpriteEffect, fadeTime: Float) : FadingEffect<AnimatedSpriteEffect>(effect, fadeTime, fadeTime) {
    override fun updateEffectVisibility(visibility: Float) {
        effect.sprite.alpha = visibility
        // For example, visibility 0.5 gives scale 0.6.
        effect.sprite.scale = 0.8f * visibility + 0.2f
    }
}
