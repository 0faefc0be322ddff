/*
 * Runs a tank's Isis weapon using three parts: a state machine whose states install per-tick
 * logic, an energy level computed on demand from a stored snapshot and a rate, and a target search
 * that can prefer the direction of the current target. initComponent fetches sibling components
 * and subscribes to messages. AddToBattleMessage registers the fixed-step tick and restarts the
 * machine, and RemoveFromBattleMessage clears the target and unregisters. Each tick runs the
 * installed state logic, which calls back through the context methods to find, update or clear
 * targets, change the energy rate and send entity messages. init must be called before the entity
 * joins a battle, because reset reads isisCC and the state machine.
 */
package alternativa.tanks.battle.weapons.types.isis.components

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.isSameTeam
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.WeaponTarget
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.AddEnergyMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.types.isis.IsisStateLogic
import alternativa.tanks.battle.weapons.types.isis.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.isis.events.NoEnergyEvent
import alternativa.tanks.battle.weapons.types.isis.events.StartFromIdleStateEvent
import alternativa.tanks.battle.weapons.types.isis.events.StopEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.isis.events.TargetLostEvent
import alternativa.tanks.battle.weapons.types.isis.events.StartEvent
import alternativa.tanks.battle.weapons.types.isis.messages.IdleFireMessage
import alternativa.tanks.battle.weapons.types.isis.messages.NewTargetMessage
import alternativa.tanks.battle.weapons.types.isis.messages.UpdateTargetMessage
import alternativa.tanks.battle.weapons.types.isis.states.ActivationState
import alternativa.tanks.battle.weapons.types.isis.states.IdleState
import alternativa.tanks.battle.weapons.types.isis.states.NoEnergyState
import alternativa.tanks.battle.weapons.types.isis.states.OffState
import alternativa.tanks.battle.weapons.types.isis.states.TargetLockedState
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.fsm.StateMachine
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapons.targeting.TargetingResult
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.healing.IsisCC
import kotlin.math.sqrt

class IsisWeapon : EntityComponent(), TickFunction, IsisContext, WeaponStatus {

    override val tickGroup = TickGroup.FIXED_TIME_STEP
    override var currentTarget: BattleEntity? by WeaponTarget()
    override val currentTime get() = world.physicsTime
    /**
     * Starts as EmptyStateLogic, so ticks do nothing until a state calls setStateLogic;
     * clearStateLogic restores the no-op.
     */
    private var stateLogic: IsisStateLogic = EmptyStateLogic

    private lateinit var isisCC: IsisCC
    private lateinit var tankComponent: TankComponent
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var trigger: WeaponTrigger
    private lateinit var targetingSystem: IsisTargetingSystem
    private lateinit var stateMachine: StateMachine<Any>
    /**
     * Energy is not stored per tick but derived: lastStoredEnergy plus energyChangeSpeed times the
     * seconds since lastEnergyStoreTime, clamped to the capacity.
     */
    private var energyChangeSpeed = 0f
    private var lastStoredEnergy = 0f
    private var lastEnergyStoreTime = 0

    /**
     * A pulled trigger counts only when the IsShotAllowedMessage handlers allow it, and every call
     * sends that message again.
     */
    override fun isTriggerPulled() = trigger.isPulled() && isShotAllowed()

    /**
     * Must run before the entity is added to a battle, since reset reads isisCC and stateMachine,
     * which stay uninitialized until this call.
     */
    fun init(isisCC: IsisCC) {
        this.isisCC = isisCC
        stateMachine = createStateMachine(isisCC)
    }

    private fun createStateMachine(isisCC: IsisCC): StateMachine<Any> {
        // OffState and NoEnergyState are both given chargeRate, and TargetLockedState gets
        // separate healing and damage discharge rates plus a check period.
        val stateMachine = StateMachine<Any>(arrayOf(
                OffState(this, isisCC.chargeRate),
                ActivationState(this),
                IdleState(this, isisCC.dischargeIdleRate),
                TargetLockedState(
                        this,
                        isisCC.dischargeHealingRate,
                        isisCC.dischargeDamageRate,
                        isisCC.checkPeriodMsec
                ),
                NoEnergyState(this, isisCC.chargeRate)
        ))

        // Only ActivationEvent leaves OffState, and NoEnergyState can only return to OffState
        // through StopEvent, so an empty weapon must be stopped before it is reactivated.
        stateMachine.transition(OffState) {
            on(ActivationState, ActivationEvent::class)
        }

        stateMachine.transition(ActivationState) {
            on(IdleState, StartFromIdleStateEvent::class)
            on(TargetLockedState, TargetLockedEvent::class)
        }
        stateMachine.transition(IdleState) {
            on(TargetLockedState, TargetLockedEvent::class)
            on(NoEnergyState, NoEnergyEvent::class)
            on(OffState, StopEvent::class)
        }
        stateMachine.transition(TargetLockedState) {
            on(IdleState, TargetLostEvent::class)
            on(NoEnergyState, NoEnergyEvent::class)
            on(OffState, StopEvent::class)
        }
        stateMachine.transition(NoEnergyState) {
            on(OffState, StopEvent::class)
        }

        return stateMachine
    }

    /**
     * These sibling components must already be attached to the entity, because the lateinit fields
     * are read later without checks.
     */
    override fun initComponent() {
        tankComponent = entity.getComponent()
        gunParamsCalculator = entity.getComponent()
        trigger = entity.getComponent()
        targetingSystem = entity.getComponent()

        entity.on(::addToBattle)
        entity.on(::removeFromBattle)
        entity.on(::addEnergy)
    }

    /**
     * The tick function is registered first, and reset then refills energy and restarts the state
     * machine.
     */
    private fun addToBattle(m: AddToBattleMessage) {
        world.addTickFunction(this)
        reset()
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        // The target is dropped so that a weapon that rejoins later starts without a stale target.
        currentTarget = null
        world.removeTickFunction(this)
    }

    /**
     * After a reset the weapon holds full capacity at the charge rate, measured from time 0, and
     * has no target.
     */
    private fun reset() {
        lastEnergyStoreTime = 0
        lastStoredEnergy = isisCC.capacity
        energyChangeSpeed = isisCC.chargeRate
        currentTarget = null

        stateMachine.start(0, StartEvent::class)
    }

    /**
     * A changed target produces NewTargetMessage with heal or damage mode, and the same target
     * produces UpdateTargetMessage. The hit point is kept in the target body's local coordinates
     * so the next search can aim toward it.
     */
    override fun updateTarget(target: BattleEntity, localHitPoint: Vector3) {
        if (currentTarget != target) {
            entity.send(NewTargetMessage(target, getActiveState(target), localHitPoint))
        } else {
            entity.send(UpdateTargetMessage(target, localHitPoint))
        }
        currentTarget = target
        this.localHitPoint.init(localHitPoint)
    }

    /**
     * Does nothing when there is no target, and IdleFireMessage is sent only when the target was
     * lost rather than cleared quietly.
     */
    override fun clearCurrentTarget(isTargetLost: Boolean) {
        if (currentTarget != null) {
            currentTarget = null
            if (isTargetLost) {
                entity.send(IdleFireMessage)
            }
        }
    }

    private fun isShotAllowed(): Boolean {
        val message = IsShotAllowedMessage.get(world.physicsTime)
        entity.send(message)
        return message.allowed
    }

    override fun tick(time: Int, deltaMillis: Int) {
        stateLogic.update()
    }

    private fun addEnergy(m: AddEnergyMessage) {
        // The delta is added to the current clamped energy, and the result is stored as a new
        // snapshot kept within the capacity bounds.
        lastStoredEnergy = (energy + m.energyDelta.toFloat()).coerceIn(0F, isisCC.capacity)
        // The snapshot time is reset, so later reads of energy count the rate only from this
        // moment.
        lastEnergyStoreTime = world.physicsTime

        val st = stateLogic
        // A locked state is told the delta and the negated current rate so it can recompute its
        // tick count.
        if (st is TargetLockedState) {
            st.updateTicksCount(m.energyDelta.toFloat(), -energyChangeSpeed)
        }
    }

    /**
     * The current energy is stored first so that what accrued under the old rate is kept before
     * the new rate applies.
     */
    override fun setEnergyChangeSpeed(value: Float) {
        lastStoredEnergy = energy
        lastEnergyStoreTime = world.physicsTime
        energyChangeSpeed = value
    }

    override val energy: Float
        get() {
            // Physics time is in milliseconds. For example, with capacity 100, stored 90, rate 5
            // and 3000 ms elapsed, 90 + 15 = 105 is clamped to 100.
            val delta = (world.physicsTime - lastEnergyStoreTime) / 1000F
            return (lastStoredEnergy + energyChangeSpeed * delta).coerceIn(0F, isisCC.capacity)
        }

    // -------------------------------------------------------------------------------------------------------------------
    // Поиск цели

    private val localHitPoint = Vector3()
    /**
     * This vector is reused between searches and handed to the targeting system by reference.
     */
    private val preferredDirection = Vector3()

    override fun findTarget(): RayHit? {
        // Only barrel 0 is used for aiming.
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        setupPreferredDirection(barrelParams)

        // The current target is exposed to the targeting system only for the duration of this
        // call.
        targetingSystem.currentTarget = currentTarget
        targetingSystem.target(barrelParams, targetingResult)
        targetingSystem.currentTarget = null

        // Only the first hit is considered, and a tank whose health is exactly zero yields no
        // target.
        val hit = targetingResult.targetHits.firstOrNull()
        if (hit != null) {
            val entity = hit.shape.body.tank as BattleEntity
            val health = entity.getComponent<HealthComponent>().health
            if (health == 0F) {
                return null
            }
        }

        return hit
    }

    /**
     * Устанавливает предпочтительное направление для выбора цели,
     * если текущая цель уже найдена.
     */
    private fun setupPreferredDirection(gunParams: GlobalGunParams) {
        // With no current target, any preference from a previous search is cleared.
        val ct = currentTarget
        if (ct == null) {
            targetingSystem.preferredDirection = null
        } else {
            // The stored local hit point is moved to world space using the target's current body
            // pose, so the preference follows the target as it moves.
            ct.getComponent<TankBodyComponent>().tankBody.body.localToGlobal(localHitPoint, globalHitPoint)
            preferredDirection.x = globalHitPoint.x - gunParams.muzzlePosition.x
            preferredDirection.y = globalHitPoint.y - gunParams.muzzlePosition.y
            preferredDirection.z = globalHitPoint.z - gunParams.muzzlePosition.z

            // The vector is normalized by hand. For example, an offset of (3, 0, 4) has a squared
            // length of 25, so it scales by 1/5 to (0.6, 0, 0.8).
            val sqrLength =
                    preferredDirection.x * preferredDirection.x +
                            preferredDirection.y * preferredDirection.y +
                            preferredDirection.z * preferredDirection.z

            // A zero offset leaves y and z at 0, so setting x gives the unit vector (1, 0, 0)
            // instead of dividing by zero.
            if (sqrLength == 0F) {
                preferredDirection.x = 1F
            } else {
                val fs = 1F / sqrt(sqrLength)
                preferredDirection.x *= fs
                preferredDirection.y *= fs
                preferredDirection.z *= fs
            }

            targetingSystem.preferredDirection = preferredDirection
        }
    }

    override fun getActiveState(target: BattleEntity): IsisActiveState {
        val targetTeam = target.getComponent<TankComponent>().team
        // The mode is chosen by team: allies are healed, everyone else is damaged.
        return if (isSameTeam(targetTeam, tankComponent.team)) IsisActiveState.HEAL else IsisActiveState.DAMAGE
    }

    override fun sendEntityMessage(message: EntityMessage) {
        entity.send(message)
    }

    override fun setStateLogic(stateLogic: IsisStateLogic) {
        this.stateLogic = stateLogic
    }

    override fun clearStateLogic() {
        stateLogic = EmptyStateLogic
    }

    /**
     * Reported as a fraction of capacity, from 0 to 1, because energy is clamped.
     */
    override val weaponStatus: Float
        get() = energy / isisCC.capacity

    private object EmptyStateLogic : IsisStateLogic {
        override fun update() = Unit
    }

    companion object {
        /**
         * These scratch objects are shared by every IsisWeapon instance and are overwritten on
         * each search.
         */
        private val targetingResult = TargetingResult()
        private val globalHitPoint = Vector3()
    }
}
