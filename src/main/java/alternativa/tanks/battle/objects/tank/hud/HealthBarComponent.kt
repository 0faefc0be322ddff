/*
 * Draws a tank's segmented health bar in its HUD from a background bar, a team-coloured health bar
 * and a damage-indicator container animated by HealthBarAnimation. The health bar is built only on
 * the first SpawnMessage, once the team is known, and then all three visuals are added to the HUD.
 * SetHealthMessage feeds a 0..1 health fraction to the animation and the bar. Show and hide
 * messages toggle all three visuals together, and destroy returns the textures taken from the
 * registry.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.messages.SetHealthMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBar
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

class HealthBarComponent : EntityComponent() {
    private lateinit var healthComponent: HealthComponent
    private lateinit var tankHudComponent: TankHudComponent

    private lateinit var backgroundBar: RoundedBar
    private lateinit var healthBar: RoundedBar
    private lateinit var damageIndicators: Object3DContainer

    private lateinit var animation: HealthBarAnimation

    /**
     * Set by the first SpawnMessage; later spawns reuse the existing bars instead of creating and
     * adding them again.
     */
    private var initialized = false
    /**
     * Holds the release call for the team texture, so destroy frees that texture only if a spawn
     * acquired it.
     */
    private var releaseHealthBarTexture: (() -> Unit)? = null

    override fun initComponent() {
        healthComponent = entity.getComponent(HealthComponent::class)
        tankHudComponent = entity.getComponent(TankHudComponent::class)

        val textures = tankHudComponent.textures
        val hudTexturesRegistry = world.hudTexturesRegistry

        backgroundBar = RoundedBar(
            cellTexture = hudTexturesRegistry.get(textures.backgroundBar),
            sectionsCount = SECTIONS,
            orientation = RoundedBar.Orientation.LEFT
        )
        damageIndicators = Object3DContainer()

        animation = HealthBarAnimation(
            world = world,
            container = damageIndicators,
            texture = textures.orangeWeaponBar,
            sectionsCount = SECTIONS
        )

        entity.on<SpawnMessage> { m ->
            if (initialized) return@on
            initialized = true

            // The team picks the health bar colour: red, blue, or green when there is no team.
            val texture = when (m.team) {
                BattleTeam.RED -> textures.redHpBar
                BattleTeam.BLUE -> textures.blueHpBar
                BattleTeam.NONE -> textures.greenHpBar
            }

            healthBar = RoundedBar(
                cellTexture = hudTexturesRegistry.get(texture).also {
                    releaseHealthBarTexture = { hudTexturesRegistry.release(texture) }
                },
                sectionsCount = SECTIONS,
                orientation = RoundedBar.Orientation.LEFT
            )

            tankHudComponent.add(backgroundBar)
            tankHudComponent.add(damageIndicators)
            tankHudComponent.add(healthBar)
        }

        entity.on<SetHealthMessage> {
            // Health becomes a fraction of the maximum, clamped to 0..1; for example 150 of 200
            // gives 0.75, and 250 of 200 gives 1.
            val health = (it.health / healthComponent.maxHealth).coerceIn(0f, 1f)
            animation.currentHealth = health

            // The animation gets every update, but the health bar exists only after the first
            // spawn.
            if (initialized) {
                healthBar.to = health
            }
        }

        entity.on<ShowHealthIndicator> {
            setVisibility(true)
        }

        entity.on<HideHealthIndicator> {
            setVisibility(false)
        }
    }

    private fun setVisibility(visible: Boolean) {
        backgroundBar.visible = visible
        damageIndicators.visible = visible
        healthBar.visible = visible
    }

    /**
     * Releases the background texture acquired in initComponent and the team texture if one was
     * acquired; the closure is then cleared so it cannot run twice.
     */
    override fun destroyComponent() {
        val hpBarTextures = tankHudComponent.textures
        world.hudTexturesRegistry.release(hpBarTextures.backgroundBar)
        releaseHealthBarTexture?.invoke()
        releaseHealthBarTexture = null
    }

    private companion object {
        const val SECTIONS = 25
    }
}
