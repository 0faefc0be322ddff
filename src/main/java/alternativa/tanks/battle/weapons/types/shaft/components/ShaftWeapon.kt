/*
 * Runs the Shaft weapon's energy pool and hands it to a state machine that drives quick and aimed
 * shots. init must run first, because it sets the lateinit parameters and builds the state machine
 * with this object as its context. initComponent looks up the sibling components and ties enable
 * and disable to the weapon messages. Once enabled, each fixed-step tick changes energy at the
 * current rate and then updates the logic the state machine has set. Aiming switches the rate to
 * discharge and saves the energy at activation, which later calls restore or charge against.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.hud.DisableShotButtonCameraControl
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.battle.weapons.types.shaft.ShaftContext
import alternativa.tanks.battle.weapons.types.shaft.ShaftLogic
import alternativa.tanks.battle.weapons.types.shaft.ShaftStateMachine
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.ShootAimedMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.fsm.StateMachine
import alternativa.tanks.physics.TankBody
import alternativa.utils.changeNotifier
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

private const val ZERO_ENERGY = 0f

/**
 * Turns milliseconds into seconds for the rate: with a charge rate of 100 and a 30 ms step, energy
 * rises by 100 * 0.001 * 30 = 3.
 */
private const val TICK = 0.001f

class ShaftWeapon : ShaftContext, WeaponStatus, TickFunction, EntityComponent() {
    private lateinit var shaftParams: ShaftCC
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: TankBody
    private lateinit var trigger: WeaponTrigger
    private lateinit var fsm: StateMachine<ShaftEvent>

    /**
     * The handler gets the new value and sends StopAimingMessage when it is false.
     */
    private var isAimingMode by changeNotifier(false) {
        if (!it) entity.send(StopAimingMessage)
    }

    override val tickGroup = TickGroup.FIXED_TIME_STEP

    /**
     * The initializer skips the setter, but every later assignment reads shaftParams, so init must
     * come before enable.
     */
    private var energy: Float = ZERO_ENERGY
        set(value) {
            field = value.coerceIn(ZERO_ENERGY, shaftParams.maxEnergy)
        }

    /**
     * Energy as a fraction of the maximum, from 0 to 1 while the setter's clamp holds.
     */
    override val weaponStatus: Float
        get() = energy / shaftParams.maxEnergy
    override fun getTime(): Int = world.physicsTime
    override fun getEnergy(): Float = energy
    override fun isTriggerPulled(): Boolean = trigger.isPulled()

    private var energyChangePerSecond = 0f

    /**
     * Casts from the tank body's position along the full, unnormalized offset to barrel 0's
     * origin, with 1f passed as the limit. The filter skips the tank's own body.
     */
    override fun isBarrelOriginInsideObstacle(): Boolean {
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        val p1 = tankBody.body.state.position
        val p2 = barrelParams.barrelOrigin
        rayDirection.x = p2.x - p1.x
        rayDirection.y = p2.y - p1.y
        rayDirection.z = p2.z - p1.z
        // 24 is the collision group mask tested against
        val hasIntersection =
            world.collisionDetector.raycast(p1, rayDirection, 1f, 24, rayHit, rayCollisionFilter)
        // rayHit is a shared scratch object, so it is cleared after every cast.
        rayHit.clear()
        return hasIntersection
    }

    private val rayDirection = Vector3()
    private val rayHit = RayHit()
    private val rayCollisionFilter = object : IRayCollisionFilter {
        override fun considerBody(body: Body) = body != tankBody.body
    }

    fun init(shaftCC: ShaftCC, reloadTimeMs: Int) {
        shaftParams = shaftCC
        fsm = ShaftStateMachine.create(this, shaftParams, reloadTimeMs)
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent()
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        trigger = entity.getComponent()
        entity.on(WeaponEnabledMessage::class) { enable() }
        entity.on(WeaponDisabledMessage::class) { disable() }
    }

    override fun startComponent() {
        entity.send(DisableShotButtonCameraControl)
    }

    private var logic: ShaftLogic? = null

    override fun setLogic(logic: ShaftLogic) {
        this.logic = logic
    }

    override fun clearLogic() {
        logic = null
    }

    /**
     * Energy, rate and the saved pull are reset before the state machine starts in IdleState, so
     * its first state sees a full, charging weapon.
     */
    private fun enable() {
        world.addTickFunction(this)
        isAimingMode = false
        energy = shaftParams.maxEnergy
        energyChangePerSecond = shaftParams.chargeRate
        trigger.clearSavedPull()
        fsm.start(IdleState, ActivationEvent)
    }

    private fun disable() {
        world.removeTickFunction(this)
        isAimingMode = false
    }

    /**
     * The energy is changed before logic.update, so the logic reads this tick's value. Without any
     * logic set, only the energy changes.
     */
    override fun tick(time: Int, deltaMsec: Int) {
        energy += energyChangePerSecond * TICK * deltaMsec
        logic?.update()
    }

    override fun doQuickShot() {
        // The setter stops energy at zero, so an energy cost larger than the current energy takes
        // it only to zero.
        energy -= shaftParams.fastShotEnergy
        entity.send(ShootMessage)
    }

    private var initialAimingEnergy = 0f

    override fun startAimingActivation() {
        isAimingMode = true
        initialAimingEnergy = energy
        // The rate turns negative, so every tick while aiming drains energy until it is restored
        // or charged.
        energyChangePerSecond = -shaftParams.dischargeRate
        entity.send(AimingActivationMessage)
    }

    override fun startAiming() {
        entity.send(StartAimingMessage)
    }

    override fun interruptAiming() {
        isAimingMode = false
        // The aim is cancelled for free: the energy returns to the value saved at activation, and
        // the rate goes back to charging.
        energy = initialAimingEnergy
        energyChangePerSecond = shaftParams.chargeRate
    }

    override fun doAimedShot() {
        energyChangePerSecond = shaftParams.chargeRate
        val aimedEnergy = initialAimingEnergy - energy
        // Charges the aimed energy, or minAimedShotEnergy if larger, against the energy at
        // activation; the setter stops it at zero. With 800 at activation, 500 now and a minimum
        // of 100, aimedEnergy is 300 and energy stays 500.
        energy = initialAimingEnergy - aimedEnergy.coerceAtLeast(shaftParams.minAimedShotEnergy)
        // The aimed share is sent as a fraction of the maximum: 300 aimed out of 1000 gives 0.3.
        // The clamp keeps it within 0 to 1.
        entity.send(ShootAimedMessage((aimedEnergy / shaftParams.maxEnergy).coerceIn(0f, 1f)))
        // Clearing the aiming flag after the send means StopAimingMessage follows
        // ShootAimedMessage.
        isAimingMode = false
    }
}
