/*
 * Fades a beam effect by deriving both its transparency and its width from one visibility value.
 */
package alternativa.tanks.battle.weapons.types.isis.effects

import alternativa.tanks.sfx.FadingEffect

class FadingIsisBeamEffect(effect: IsisBeamEffect, fadeTime: Float) : FadingEffect<IsisBeamEffect>(effect, fadeTime, fadeTime) {
    override fun updateEffectVisibility(visibility: Float) {
        effect.beam.alpha = visibility
        // The width never drops below a fifth: visibility 0 gives 0.2, 0.5 gives 0.6 and 1 gives
        // full width.
        effect.beam.scaleX = 0.8f * visibility + 0.2f
    }
}
