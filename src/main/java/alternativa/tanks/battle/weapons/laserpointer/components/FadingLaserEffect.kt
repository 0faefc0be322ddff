/*
 * Fades a laser effect by passing each visibility value from FadingEffect straight to the laser's
 * alpha, with fadeTime given as both of FadingEffect's timing arguments.
 */
package alternativa.tanks.battle.weapons.laserpointer.components

import alternativa.tanks.battle.weapons.sfx.laser.LaserEffect
import alternativa.tanks.sfx.FadingEffect

class FadingLaserEffect(val laserEffect: LaserEffect, fadeTime: Float) : FadingEffect<LaserEffect>(laserEffect, fadeTime, fadeTime) {

    override fun updateEffectVisibility(visibility: Float) {
        effect.setAlpha(visibility)
    }

}
