/*
 * Draws a raycast shell while it is in battle. On AddToBattleMessage it creates a looping sprite
 * and a looping light, and their per-frame callbacks copy the shell's interpolated position. On
 * RemoveFromBattleMessage it kills both. initComponent looks up the RaycastShell component, so
 * that component has to be on the entity by then, and init must supply both animations before the
 * shell is added.
 */
package alternativa.tanks.battle.weapons.types.twins.components

import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.effects.AnimatedLightEffect
import alternativa.tanks.battle.weapons.effects.AnimatedSpriteEffect
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.LightAnimation

/**
 * The glowing plasma ball of a twins shell and its light, both following the shell while it flies.
 */
class TwinsShellVisualComponent : EntityComponent() {

    private lateinit var shotAnimation: TextureAnimation
    private lateinit var lightAnimation: LightAnimation
    private lateinit var raycastShell: RaycastShell

    private var sprite: AnimatedSpriteEffect? = null
    private var light: AnimatedLightEffect? = null

    fun init(shotAnimation: TextureAnimation, lightAnimation: LightAnimation) {
        this.shotAnimation = shotAnimation
        this.lightAnimation = lightAnimation
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)
        entity.on<AddToBattleMessage> { show() }
        entity.on<RemoveFromBattleMessage> { hide() }
    }

    private fun show() {
        // Killing whatever an earlier add left running means a repeated AddToBattleMessage never
        // leaves a second sprite or light alive.
        hide()
        // A loop count of 0 repeats the animation until the shell is gone.
        sprite = AnimatedSpriteEffect(SHELL_SIZE, SHELL_SIZE, shotAnimation, loopsCount = 0) { obj, _, _ ->
            obj.position.init(raycastShell.interpolatedPosition)
        }.also { world.addGraphicEffect(it) }
        light = AnimatedLightEffect(lightAnimation, looped = true) {
            it.init(raycastShell.interpolatedPosition)
        }.also { world.addGraphicEffect(it) }
    }

    /**
     * Does nothing for effects that are already null, so show can call it unconditionally and a
     * removal before any add has no effect.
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
