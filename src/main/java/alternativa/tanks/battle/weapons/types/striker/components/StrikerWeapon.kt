/*
 * Drives a multi-barrel Striker launcher: while the weapon is enabled, each fixed-time-step tick
 * runs whatever StrikerLogic the state machine's current state has installed through
 * setStateLogic, and only while the owning tank is ACTIVE. The states reach the tank through the
 * StrikerContext members: lock-on targeting, reload and shot-permission checks, and sending entity
 * messages. Firing arrives as ShootMessage for an unguided shell or ShootGuidedRocketMessage for a
 * locked rocket. Both paths send a state correction and a shot message, spawn a projectile only
 * when the barrel is clear of static geometry, and then advance the barrel. init must run before
 * WeaponEnabledMessage arrives, because enabling starts the lateinit fsm.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.globalToLocal
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.getTeamType
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.weapons.BarreledWeapon
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.IsAllowedMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.messages.WeaponEnabledMessage
import alternativa.tanks.battle.weapons.types.striker.LockResult
import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.StrikerLogic
import alternativa.tanks.battle.weapons.types.striker.fsm.StrikerFsm
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.striker.messages.CreateGuidedRocketMessage
import alternativa.tanks.battle.weapons.types.striker.messages.ShootGuidedRocketMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.fsm.StateMachine
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.physics.TankBody
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

@Suppress("unused")
class StrikerWeapon : EntityComponent(), TickFunction, StrikerContext, WeaponStatus, BarreledWeapon {

    override val tickGroup: TickGroup
        get() = TickGroup.FIXED_TIME_STEP

    /**
     * Out-of-range writes are clamped, so 1.4 is stored as 1 and -0.2 as 0.
     */
    override var weaponStatus: Float = 1f
        set(value) { field = value.coerceIn(0f..1f) }

    override val time: Int
        get() = world.physicsTime

    override val isTriggerPulled: Boolean
        get() = trigger.isPulled()

    /**
     * Each read broadcasts a new IsShotAllowedMessage to the entity, so other components can veto
     * the shot at the current physics time.
     */
    override val canShoot: Boolean
        get() = isReloadComplete && isShotAllowed

    override val nextBarrelIndex: Byte
        get() = currentBarrel

    override var supportsRadioExplosions: Boolean = false

    companion object {
        // Shared scratch vector for the lock point in the target body's local space
        private val localLockPoint: Vector3 = Vector3()
    }

    private lateinit var fsm: StateMachine<StrikerEvent>

    private lateinit var targetingSystem: StrikerTargetingSystem
    private lateinit var trigger: WeaponTrigger
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankComponent: TankComponent
    private lateinit var tankBody: TankBody
    private lateinit var gameMode: GameMode

    /**
     * Reload counts as complete once world.physicsTime reaches this value.
     */
    private var reloadEndTime: Int = 0
    /**
     * Index of the barrel that fires next; it wraps modulo barrelsCount after every shot, real or
     * dummy.
     */
    private var currentBarrel: Byte = 0
    private var barrelsCount: Int = 0
    /**
     * Incremented only when a shell or guided rocket is created, so dummy shots consume no id.
     */
    private var lastShellId: Int = 0

    /**
     * Starts as the no-op logic, so ticks do nothing until a state installs its own logic.
     */
    private var stateLogic: StrikerLogic = EmptyLogic

    /**
     * Scratch result reused by both lock-on targeting and unguided shot targeting.
     */
    private val targetingResult: TargetingResult = TargetingResult()

    /**
     * Builds the state machine and takes the barrel count; barrelsCount must be above zero, or
     * selectNextBarrel throws ArithmeticException from the modulo.
     */
    fun init(supportsRemoteExplosions: Boolean, barrelsCount: Int, singleShotReloadTimeMs: Int, rocketLauncherCC: RocketLauncherCC) {
        this.barrelsCount = barrelsCount
        this.supportsRadioExplosions = supportsRemoteExplosions
        fsm = StrikerFsm.create(this, singleShotReloadTimeMs, rocketLauncherCC)
    }

    override fun initComponent() {
        gameMode = world.getBaseGameMode()
        gunParamsCalculator = entity.getComponent<GunParamsCalculator>()
        tankComponent = entity.getComponent()
        tankBody = entity.getComponent<TankBodyComponent>().tankBody
        trigger = entity.getComponent()
        targetingSystem = entity.getComponent()

        // Every enable restarts the machine from IdleState with ActivationEvent, so no state
        // survives a disable and enable cycle.
        entity.on<WeaponEnabledMessage> {
            world.addTickFunction(this@StrikerWeapon)
            restartStateMachine()
        }

        // Only stops ticking; the current state and stateLogic stay as they are until the next
        // enable restarts the machine.
        entity.on<WeaponDisabledMessage> {
            world.removeTickFunction(this@StrikerWeapon)
        }

        entity.on<ShootMessage> {
            doSingleShot()
        }

        entity.on<ShootGuidedRocketMessage>(this::shootGuidedRocket)
    }

    private val isReloadComplete: Boolean
        get() = world.physicsTime >= reloadEndTime

    private val isShotAllowed: Boolean
        get() {
            val message: IsAllowedMessage = IsShotAllowedMessage.get(world.physicsTime)
            entity.send(message)
            return message.allowed
        }

    private fun restartStateMachine() {
        fsm.start(IdleState, ActivationEvent)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Installed logic is frozen while the tank is in any state other than ACTIVE.
        if (tankComponent.state == ClientTankState.ACTIVE) {
            stateLogic.update()
        }
    }

    override fun setStateLogic(logic: StrikerLogic) { stateLogic = logic }
    override fun clearStateLogic() { stateLogic = EmptyLogic }

    override fun sendEntityMessage(message: EntityMessage) {
        entity.send(message)
    }

    /**
     * Returns true and fills lockResult only when the single hit is an active enemy tank, and, if
     * a lock already exists, only when it is that same tank.
     */
    override fun lockTarget(lockResult: LockResult, currentTargetId: Long?): Boolean {
        val laserParams = gunParamsCalculator.laserParams
        // The preferred target is set only for this one targeting call and is then cleared, so
        // later target calls such as doSingleShot run without it.
        targetingSystem.preferredTarget = getPreferredTarget(currentTargetId)
        targetingSystem.target(laserParams, targetingResult)
        targetingSystem.preferredTarget = null
        if (targetingResult.hasTargetHit()) {
            val hit = targetingResult.getSingleHit()
            val tank = hit.shape.body.tank as BattleEntity
            val targetId = tank.getComponent<TankComponent>().id

            // An existing lock is never switched to another tank; a hit on a different tank fails
            // the lock instead.
            if (currentTargetId != null && currentTargetId != targetId) {
                return false
            }

            if (!tank.isActiveTank()) {
                return false
            }

            if (isSameTeam(entity.getTeamType(), tank.getTeamType())) {
                return false
            }

            // The hit point is also stored in the hit body's local space so the lock can follow
            // the target as it moves; localLockPoint is shared scratch and is overwritten by the
            // next lock.
            hit.shape.body.globalToLocal(hit.position, localLockPoint)
            lockResult.update(targetId, hit.position, localLockPoint)
            return true
        }
        return false
    }

    /**
     * Null when there is no current lock, or when the locked tank is missing or no longer active.
     */
    private fun getPreferredTarget(targetId: Long?): BattleEntity? =
        if (targetId == null) null
        else gameMode.tanksOnField.getTank(targetId)?.run { if (isActiveTank()) this else null }

    /**
     * An unknown id counts as invalid, as does an inactive tank.
     */
    override fun isValidTarget(targetId: Long) =
        gameMode.tanksOnField.getTank(targetId)?.isActiveTank() ?: false

    private fun doSingleShot() {
        // The correction and shot messages go out before the barrel check, so they are sent even
        // when the shot turns out to be a dummy.
        entity.send(FullStateCorrectionMessage)
        entity.send(ShotMessage.get(currentBarrel))
        val barrelParams = gunParamsCalculator.getBarrelParams(currentBarrel)
        // A barrel buried in static geometry produces only a dummy shot, with no shell and no new
        // id.
        if (BattleUtils.isBarrelOutsideStaticGeometry(tankBody.body, barrelParams)) {
            targetingSystem.target(barrelParams, targetingResult)
            // The shell direction comes from the targeting pass, not from the raw barrel
            // direction.
            entity.send(CreateShellMessage.get(lastShellId++, currentBarrel, targetingResult.direction))
        } else {
            entity.send(DummyShotMessage.get(currentBarrel))
        }
        selectNextBarrel()
    }

    private fun shootGuidedRocket(m: ShootGuidedRocketMessage) {
        entity.send(FullStateCorrectionMessage)
        entity.send(ShotMessage.get(currentBarrel))
        val barrelParams = gunParamsCalculator.getBarrelParams(currentBarrel)
        // If the locked tank has left the field, the rocket degrades to a dummy shot, but the
        // barrel still advances.
        val tank = gameMode.tanksOnField.getTank(m.targetId)
        if (tank != null) {
            if (BattleUtils.isBarrelOutsideStaticGeometry(tankBody.body, barrelParams)) {
                // The guided rocket leaves along the barrel direction and carries the target tank
                // and its local lock point.
                entity.send(CreateGuidedRocketMessage(lastShellId++, currentBarrel, barrelParams.direction, tank, m.localLockPoint))
            } else {
                entity.send(DummyShotMessage.get(currentBarrel))
            }
        } else {
            entity.send(DummyShotMessage.get(currentBarrel))
        }
        selectNextBarrel()
    }

    private fun selectNextBarrel() {
        // With barrelsCount 3, the sequence runs 0, 1, 2, 0.
        currentBarrel = ((currentBarrel + 1) % barrelsCount).toByte()
    }

    private fun BattleEntity.isActiveTank() =
        getComponent<TankComponent>().state == ClientTankState.ACTIVE

    /**
     * Default logic, which does nothing; clearStateLogic restores it.
     */
    private object EmptyLogic : StrikerLogic {
        override fun update() { }
    }
}
