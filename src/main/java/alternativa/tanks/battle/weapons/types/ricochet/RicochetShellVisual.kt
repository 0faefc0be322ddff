/*
 * Shows a looping energy-ball sprite and a light that follow the shell from AddToBattleMessage to
 * RemoveFromBattleMessage. show calls hide first, so a repeated add never leaves an earlier pair
 * running. Each frame, the sprite's callback moves it to the shell's interpolated position and
 * sets its alpha from the distance weakening at the trajectory length. The light's callback only
 * moves the light. init must supply sfxData and the weakening before the shell is added.
 */
package alternativa.tanks.battle.weapons.types.ricochet

import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.effects.AnimatedLightEffect
import alternativa.tanks.battle.weapons.effects.AnimatedSpriteEffect
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.ricochet.RicochetSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening

/**
 * The ricochet's energy ball and its light, following the shell while it flies; the ball fades as
 * the shot loses power with the distance flown.
 */
class RicochetShellVisual : EntityComponent() {

    private lateinit var sfxData: RicochetSFXData
    private lateinit var distanceWeakening: DistanceWeakening
    private lateinit var raycastShell: RaycastShell

    private var sprite: AnimatedSpriteEffect? = null
    private var light: AnimatedLightEffect? = null

    fun init(sfxData: RicochetSFXData, distanceWeakening: DistanceWeakening) {
        this.sfxData = sfxData
        this.distanceWeakening = distanceWeakening
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on<AddToBattleMessage> { show() }
        entity.on<RemoveFromBattleMessage> { hide() }
    }

    private fun show() {
        hide()
        // A loop count of 0 repeats the animation until the shell is gone.
        sprite = AnimatedSpriteEffect(SHELL_SIZE, SHELL_SIZE, sfxData.shellTextureAnimation, loopsCount = 0) { obj, _, _ ->
            obj.position.init(raycastShell.interpolatedPosition)
            // With distance flown d, alpha is getImpactCoeff(d), so the ball fades in step with
            // the shot's impact.
            obj.alpha = distanceWeakening.getImpactCoeff(raycastShell.trajectoryLength)
        }.also { world.addGraphicEffect(it) }
        // looped = true keeps the light running until hide kills it.
        light = AnimatedLightEffect(sfxData.shellLightAnimation, looped = true) {
            it.init(raycastShell.interpolatedPosition)
        }.also { world.addGraphicEffect(it) }
    }

    /**
     * When nothing is shown, both fields are null and the kill calls are skipped.
     */
    private fun hide() {
        sprite?.kill()
        sprite = null
        light?.kill()
        light = null
    }

    companion object {
        private const val SHELL_SIZE = 150f
    }
}
