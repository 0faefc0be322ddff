/*
 * Component that picks an engine sound state on each after-physics tick and feeds that state, with
 * the interpolated position, into EngineSounds. The state comes from the tank's client state and
 * the tracked chassis input. init must run before any battle message or destroy, because it
 * creates the three 3D sounds. initComponent fetches the chassis, physics and tank components.
 * AddToBattleMessage and RemoveFromBattleMessage toggle active, which registers or unregisters the
 * tick function.
 */
package alternativa.tanks.battle.objects.tank.enginesounds

import alternativa.audio.SoundInfo
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC

class TankEngineSoundsController : EntityComponent(), TickFunction {

    private lateinit var sounds: EngineSounds
    private lateinit var tankComponent: TankComponent
    private lateinit var tankPhysicsComponent: TankPhysicsComponent
    private lateinit var trackedChassis: TrackedChassis

    private var state = EngineSoundsState.IDLE

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    // Ticks only while the tank is in battle; sounds are stopped when it leaves
    private var active: Boolean by changeNotifier(false) { active ->
        if (active) {
            // The state is only computed here; it reaches the clips when the next tick calls
            // setState.
            world.addTickFunction(this)
            state = getEngineSoundState()
        } else {
            world.removeTickFunction(this)
            sounds.stop()
        }
    }

    /**
     * Each clip gets volume 1f and a priority derived from isLocal.
     */
    fun init(engineCC: EngineCC, isLocal: Boolean) {
        val idle = world.audio.createSound3D(engineCC.engineIdleSound.audioData, 1f, SoundInfo.priorityFrom(isLocal))
        val accel = world.audio.createSound3D(engineCC.engineStartMovingSound.audioData, 1f, SoundInfo.priorityFrom(isLocal))
        val move = world.audio.createSound3D(engineCC.engineMovingSound.audioData, 1f, SoundInfo.priorityFrom(isLocal))
        sounds = EngineSounds(idle, accel, move, isLocal)
    }

    override fun initComponent() {
        trackedChassis = entity.getComponent(TrackedChassis::class)
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        tankComponent = entity.getComponent(TankComponent::class)
        entity.on(AddToBattleMessage::class, handler = {
            active = true
        })
        entity.on(RemoveFromBattleMessage::class, handler = {
            active = false
        })
    }

    override fun destroyComponent() {
        // Deactivating first unregisters the tick and pauses the clips before they are released.
        active = false
        sounds.destroy()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        state = getEngineSoundState()
        sounds.setPosition(tankPhysicsComponent.interpolatedPosition)
        sounds.setState(state)
    }

    /**
     * Checks run in order. A dead, dead-phantom or disabled tank is SILENT whatever its input. Any
     * nonzero movementDirection beats turning, so moving forward while turning gives MOVING.
     * Turning alone gives TURNING, and anything else gives IDLE.
     */
    private fun getEngineSoundState(): EngineSoundsState {
        val newState = when {
            isSoundDisabled() -> EngineSoundsState.SILENT
            trackedChassis.movementDirection != 0 -> EngineSoundsState.MOVING
            trackedChassis.turnDirection != 0 -> EngineSoundsState.TURNING
            else -> EngineSoundsState.IDLE
        }
        return newState
    }

    private fun isSoundDisabled(): Boolean = when (tankComponent.state) {
        ClientTankState.DEAD_PHANTOM,
        ClientTankState.DEAD,
        ClientTankState.DISABLED -> true
        else -> false
    }
}
