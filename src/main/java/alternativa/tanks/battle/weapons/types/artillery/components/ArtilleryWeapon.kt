/*
 * Drives an artillery weapon from a state machine built by init. initComponent resolves the
 * trigger, barrel calculator and physics body, and subscribes to enable and disable messages.
 * Enabling registers fixed-step ticking and starts the machine in IdleState. Each tick then runs
 * whatever logic the machine last installed through setLogic. A shot sends a state correction and
 * a shot message, then either a real shell or a dummy shot, depending on whether the barrel clears
 * static geometry.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryLogic
import alternativa.tanks.battle.weapons.types.artillery.fsm.ArtilleryStateMachine
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.battle.weapons.types.artillery.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.artillery.messages.CreateArtilleryShellMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.fsm.StateMachine
import alternativa.tanks.physics.TankBody
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC

class ArtilleryWeapon : EntityComponent(), ArtilleryContext, WeaponStatus, TickFunction {
    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    /**
     * Assigned only by init; start() uses it, so init must run before the first
     * WeaponEnabledMessage or the lateinit access throws.
     */
    private lateinit var fsm: StateMachine<ArtilleryEvent>
    private lateinit var trigger: WeaponTrigger
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: TankBody
    /**
     * Post-incremented per real shell, so the first shell gets id 0, the next 1; dummy shots and
     * stop/start cycles do not change or reset it.
     */
    private var lastShellId: Int = 0
    /**
     * While null, tick does nothing; the state machine swaps it through setLogic and clearLogic.
     */
    private var logic : ArtilleryLogic? = null

    override val isTriggerPulled: Boolean
        get() = trigger.isPulled()

    // A real shell is only created when the barrel is not inside static geometry
    private val canShoot: Boolean
        get() {
            val params = gunParamsCalculator.getBarrelParams()
            return BattleUtils.isBarrelOutsideStaticGeometry(tankBody.body, params)
        }

    override var weaponStatus: Float = 0.0f
        set(value) {
            // Clamped to the unit range, e.g. 1.3 is stored as 1.0 and -0.2 as 0.0.
            field = value.coerceIn(0.0f, 1.0f)
        }

    override var additionalReloadDuration: Int = 0

    override val time: Int
        get() = world.physicsTime

    fun init(reloadTimeMs: Int, reloadSoundDurationMs: Int, artilleryCC: ArtilleryCC) {
        fsm = ArtilleryStateMachine.create(this, reloadTimeMs, reloadSoundDurationMs, artilleryCC)
    }

    override fun initComponent() {
        trigger = entity.getComponent(WeaponTrigger::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody

        entity.on(WeaponEnabledMessage::class, 0, false) {
            start()
        }
        entity.on(WeaponDisabledMessage::class, 0, false) {
            stop()
        }
    }

    private fun start() {
        world.addTickFunction(this)
        // Runs on every enable, so each re-enable starts the machine again from IdleState.
        fsm.start(IdleState, ArtilleryEvent)
    }

    private fun stop() {
        // Only unregisters ticking; the installed logic is kept but not updated until start
        // registers the component again.
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        logic?.update()
    }

    override fun setLogic(logic: ArtilleryLogic) {
        this.logic = logic
    }

    override fun clearLogic() {
        logic = null
    }

    override fun shoot(shotPower: Float) {
        // The correction and the ShotMessage go out on every shot, before the barrel check and
        // whatever its result.
        entity.send(FullStateCorrectionMessage)
        entity.send(ShotMessage.get(0, shotPower))
        if (canShoot) {
            // With lastShellId 3 the shell gets id 3 and the field becomes 4.
            entity.send(CreateArtilleryShellMessage.get(lastShellId++, shotPower))
        } else {
            // Sent instead of a shell when the barrel is inside static geometry; the shell id
            // counter is left unchanged.
            entity.send(DummyShotMessage.get(0))
        }
    }

    override fun sendEntityMessage(messsage: EntityMessage) {
        entity.send(messsage)
    }
}
