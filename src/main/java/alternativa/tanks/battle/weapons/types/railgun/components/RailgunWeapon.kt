/*
 * Runs a charge-then-fire cycle on the fixed time step. While idle, each tick checks the trigger
 * and asks the entity whether a shot is allowed. The gun then charges for chargeTimeMs, fires a
 * ShootMessage and reloads for reloadTimeMs before returning to idle. stateSwitchTime marks when
 * the current phase ends, and both tick and weaponStatus compare it with the current time. Ticking
 * runs only between being added to and removed from battle, and the two durations stay 0 until
 * init is called.
 */
package alternativa.tanks.battle.weapons.types.railgun.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.ImmediateReloadMessage
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunChargeMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody
import alternativa.utils.getTimer

class RailgunWeapon : EntityComponent(), TickFunction, WeaponStatus {
    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    private var chargeTimeMs: Int = 0

    private var reloadTimeMs: Int = 0

    private var state = RailgunState.IDLE

    /**
     * End time of the current CHARGE or RELOAD phase in timer milliseconds; it is 0 while idle.
     */
    private var stateSwitchTime: Int = 0

    private lateinit var gunParamsCalculator: GunParamsCalculator

    private lateinit var tankBody: TankBody

    private lateinit var trigger: WeaponTrigger

    enum class RailgunState {
        IDLE,
        CHARGE,
        RELOAD
    }

    fun init(chargeTimeMs: Int, reloadTimeMs: Int) {
        this.chargeTimeMs = chargeTimeMs
        this.reloadTimeMs = reloadTimeMs
    }

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
        trigger = entity.getComponent(WeaponTrigger::class)
        entity.on(AddToBattleMessage::class, handler = this::addToBattle)
        entity.on(RemoveFromBattleMessage::class, handler = this::removeFromBattle)
        entity.on(ImmediateReloadMessage::class) {
            immediateReload()
        }
    }

    /**
     * Progress for a gauge. During charge it counts down, so chargeTimeMs 500 with 200 ms left
     * gives 0.4. During reload it counts up, so reloadTimeMs 2000 with 500 ms left gives 0.75.
     * Idle reports full.
     */
    override val weaponStatus: Float
        get() = when (state) {
            RailgunState.IDLE -> 1f
            RailgunState.CHARGE -> (stateSwitchTime - getTimer()).toFloat() / chargeTimeMs
            RailgunState.RELOAD -> 1 - (stateSwitchTime - getTimer()).toFloat() / reloadTimeMs
        }

    private fun addToBattle(m: AddToBattleMessage) {
        world.addTickFunction(this)
        // Removal does not reset the state, so each entry into battle starts idle and drops any
        // charge or reload left from before.
        setIdleState()
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        val isTriggerPulled = trigger.isPulled()
        when (state) {
            RailgunState.IDLE -> checkTrigger(time, isTriggerPulled)
            RailgunState.CHARGE -> charge(time)
            RailgunState.RELOAD -> recharge(time)
        }
    }

    private fun checkTrigger(time: Int, isTriggerPulled: Boolean) {
        // Permission is asked only while the trigger is pulled, so IsShotAllowedMessage is not
        // sent on every idle tick.
        if (isTriggerPulled && isShotAllowed(time)) {
            beginCharge(time)
        }
    }

    private fun isShotAllowed(time: Int): Boolean {
        // Listeners set allowed on the message, and the answer is read back from the same object
        // after send.
        val message = IsShotAllowedMessage.get(time)
        entity.send(message)
        return message.allowed
    }

    private fun beginCharge(time: Int) {
        state = RailgunState.CHARGE
        stateSwitchTime = time + chargeTimeMs
        entity.send(RailgunChargeMessage)
    }

    private fun charge(time: Int) {
        // A phase ends on the first tick at or after stateSwitchTime, so the real charge time is
        // rounded up to a whole step.
        if (time >= stateSwitchTime) {
            // Reload starts before the shot is tried and whether or not it is allowed, so a shot
            // refused at the end of a charge still costs a full reload.
            beginRecharge(time)
            shoot(time)
        }
    }

    private fun beginRecharge(time: Int) {
        stateSwitchTime = time + reloadTimeMs
        state = RailgunState.RELOAD
    }

    private fun shoot(time: Int) {
        // This is a second check at the end of the charge; if it fails, no ShootMessage is sent.
        if (isShotAllowed(time)) {
            entity.send(ShootMessage)
        }
    }

    private fun recharge(time: Int) {
        if (time >= stateSwitchTime) {
            setIdleState()
        }
    }

    private fun setIdleState() {
        state = RailgunState.IDLE
        stateSwitchTime = 0
    }

    private fun immediateReload() {
        // Only a reload is cut short; a charge in progress still runs to its shot, and idle stays
        // idle.
        if (state == RailgunState.RELOAD) {
            setIdleState()
        }
    }
}
