/*
 * Shows a shell mesh at a tank's gun while an artillery shot is being prepared. Entity messages
 * choose the normal or critical mesh, place it at the barrel origin and start an animation, and
 * shot messages take it out of the world again. On each tick, while active and playing, the shell
 * fades in over APPEARING_TIME_MS and slides along the barrel for ELEVATING_TIME_MS, then stays at
 * the muzzle. Tank state messages set the active flag and the normal shell's visibility and alpha.
 * init must run before the first tick or any handler, since the meshes are lateinit.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.queries.GetTankState
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.ClientTankState.*
import alternativa.tanks.battle.objects.tank.isActive
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponCriticalHitPrepared
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import tanks.material.paint.texture.SingleTextureMaterial

class ArtilleryShotPreparingEffects : EntityComponent(), TickFunction {
    /**
     * Holds whichever of shell or shellCritical is currently shown; init sets it to shell, and
     * createShellPreparingEffects switches it.
     */
    private lateinit var effectShell: Mesh
    private lateinit var shell: Mesh
    private lateinit var shellCritical: Mesh

    private lateinit var gunParamsCalculator: GunParamsCalculator

    /**
     * active decides whether tick shows the shell at all; playing decides whether tick runs the
     * fade and slide animation.
     */
    var active = false
    var playing = false

    companion object {
        const val APPEARING_TIME_MS = 1000
        const val ELEVATING_TIME_MS = 2000
    }

    /**
     * Milliseconds since createShellPreparingEffects last ran, advanced by deltaMillis in tick.
     */
    private var timeFromStartAnimation = 0
    /**
     * Last critical flag received, kept so AddToBattleMessage can pick the matching mesh later.
     */
    private var criticalState = false
    private var tankOnField = false
    private var weaponWithCriticalPreparing = false

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    /**
     * One GetTankState instance is reused; each entity.send refills its state.
     */
    private val getStateMessage = GetTankState()

    /**
     * Each mesh gets its own SingleTextureMaterial built from the matching texture.
     */
    fun init(shellData: ArtilleryShellData, weaponWithCriticalPreparing: Boolean) {
        this.weaponWithCriticalPreparing = weaponWithCriticalPreparing
        shell = shellData.shellMesh.clone() as Mesh
        shell.material = SingleTextureMaterial(shellData.shellTexture)
        shellCritical = shellData.shellMeshCritical.clone() as Mesh
        shellCritical.material = SingleTextureMaterial(shellData.shellTextureCritical)
        effectShell = shell
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        entity.on(ShotMessage::class) { hideShell(it) }
        entity.on(DummyShotMessage::class) { hideShell(it) }
        // The flag is stored even while the tank is off the field, but the effect starts at once
        // only when the tank is on it.
        entity.on(WeaponCriticalHitPrepared::class) {
            criticalState = it.value
            if (tankOnField)
                createShellPreparingEffects(it.value)
        }
        entity.on(ClientTankStateMessage::class) { updateState(it.state) }
        // When the tank joins the battle, only weapons with critical preparing start the effect
        // immediately, using the stored critical flag.
        entity.on(AddToBattleMessage::class) {
            tankOnField = true
            if (weaponWithCriticalPreparing) {
                createShellPreparingEffects(criticalState)
            }
        }
        entity.on(RemoveFromBattleMessage::class) { tankOnField = false }
        world.addTickFunction(this)
    }

    private fun clientTankStateMessage(m: ClientTankStateMessage) {
        if (!m.state.isActive()) active = false
    }

    /**
     * Changes visibility and alpha on the normal shell mesh only; states not listed leave every
     * flag unchanged.
     */
    private fun updateState(state: ClientTankState) {
        when (state) {
            ACTIVE -> {
                active = true
                shell.visible = true
                shell.alpha = 1F
            }
            SEMI_ACTIVE -> {
                active = true
                shell.visible = true
                shell.alpha = 0.5F
            }
            DEAD, DEAD_PHANTOM, DISABLED -> {
                active = false
                shell.visible = false
            }
            else -> {
            }
        }
    }

    override fun destroyComponent() {
        world.removeObject(shell)
        world.removeObject(shellCritical)
        world.removeTickFunction(this)
    }

    /**
     * Removes the current mesh and stops the animation, but active is left as it is, so tick keeps
     * setting visibility and rotation.
     */
    private fun hideShell(m: EntityMessage) {
        world.removeObject(effectShell)
        playing = false
    }

    private fun createShellPreparingEffects(critical: Boolean) {
        effectShell = if (critical) shellCritical else shell
        val barrelParams = gunParamsCalculator.getBarrelParams()
        effectShell.position.init(barrelParams.barrelOrigin)

        timeFromStartAnimation = 0
        playing = true

        // Reads the current tank state so a SEMI_ACTIVE tank starts at half alpha; active is then
        // set to true whatever updateState chose.
        entity.send(getStateMessage)
        updateState(getStateMessage.state)

        world.addObject(effectShell)
        active = true
    }

    override fun tick(time: Int, deltaMillis: Int) {
        effectShell.visible = active
        if (!active) return

        val barrelParams = gunParamsCalculator.getBarrelParams()
        val interpolatedMatrix = gunParamsCalculator.interpolatedMatrix

        if (playing) {
            entity.send(getStateMessage)
            val maxAlpha = if (getStateMessage.state === SEMI_ACTIVE) 0.5F else 1F
            timeFromStartAnimation += deltaMillis

            // Alpha rises linearly and is capped at maxAlpha: with 500 ms elapsed and a full tank
            // it is 0.5, and from 1000 ms on it is 1 (0.5 when semi-active).
            effectShell.alpha = (timeFromStartAnimation.toFloat() / APPEARING_TIME_MS).coerceAtMost(1F) * maxAlpha
            // Пуля появляется.
            if (timeFromStartAnimation > ELEVATING_TIME_MS) {
                effectShell.position.init(barrelParams.muzzlePosition)
            } else {
                // Пуля поднимается вверх
                val t = barrelParams.barrelLength * timeFromStartAnimation / ELEVATING_TIME_MS
                // Distance along the barrel grows in proportion to elapsed time: with barrelLength
                // 4 and 1000 ms elapsed, t = 4 * 1000 / 2000 = 2.
                effectShell.position.init(barrelParams.barrelOrigin).add(barrelParams.direction, t)
            }
        }
        // Rotation follows the gun on every active tick, including after the animation has ended.
        effectShell.setRotation(interpolatedMatrix)
    }
}
