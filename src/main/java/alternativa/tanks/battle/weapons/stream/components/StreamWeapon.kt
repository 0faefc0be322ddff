/*
 * Tracks the energy of a continuous-fire weapon and moves it through the OFF, FIRE and NO_ENERGY
 * states on a fixed time step. Energy is never stored per tick. It is recomputed from the last
 * saved value and the time since then at a constant rate: recharging when not firing, draining
 * while firing. Every state change saves a new starting point. While the trigger is held and shots
 * are allowed, the weapon sends StartFireMessage once, then one TickMessage per interval until the
 * ticks paid for by the saved energy run out. init must set the rates before the entity joins a
 * battle, because joining resets energy to energyCapacity.
 */
package alternativa.tanks.battle.weapons.stream.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.stream.messages.TickMessage
import alternativa.tanks.entity.EntityComponent

class StreamWeapon : EntityComponent(), TickFunction, WeaponStatus {
    private var energyCapacity = 0f
    private var energyRechargeSpeed = 0f
    private var energyDrainSpeed = 0f
    private var tickIntervalMs = 0
    private var lastEnergySaveTime = 0
    private var lastSavedEnergy = 0f
    /**
     * Number of TickMessages still paid for by the energy saved when firing began.
     */
    private var ticksLeft = 0
    private var state = StreamWeaponState.OFF
    private var nextTickTime = 0
    private lateinit var trigger: WeaponTrigger

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    override val weaponStatus: Float
        get() {
            // Picks the rate that matches the state; NO_ENERGY recharges from its saved zero. The
            // ratio is clamped to 0..1; for example, capacity 100 saved full at 0 ms with drain
            // 0.01 reads 70/100 = 0.7 at 3000 ms.
            val speed = if (state == StreamWeaponState.FIRE) -energyDrainSpeed else energyRechargeSpeed
            return (getEnergy(world.physicsTime, speed) / energyCapacity).coerceIn(0f, 1f)
        }

    fun init(energyCapacity: Float, energyRechargeSpeed: Float, energyDrainSpeed: Float, tickIntervalMs: Int) {
        this.energyCapacity = energyCapacity
        this.energyRechargeSpeed = energyRechargeSpeed
        this.energyDrainSpeed = energyDrainSpeed
        this.tickIntervalMs = tickIntervalMs
    }

    override fun initComponent() {
        trigger = entity.getComponent(WeaponTrigger::class)
        // Each battle entry restores full energy as of time 0 and the OFF state before ticking
        // starts.
        entity.on(AddToBattleMessage::class) {
            lastEnergySaveTime = 0
            lastSavedEnergy = energyCapacity
            state = StreamWeaponState.OFF
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        when (state) {
            StreamWeaponState.OFF -> updateOffState(time)
            StreamWeaponState.FIRE -> updateFireState(time)
            StreamWeaponState.NO_ENERGY -> updateNoEnergyState(time)
        }
    }

    private fun updateOffState(time: Int) {
        if (trigger.isPulled() && isShotAllowed(time)) {
            setFireState(time)
        }
    }

    private fun isShotAllowed(time: Int): Boolean {
        // The message is sent to the entity's handlers, and its allowed flag is read back
        // afterwards, so other components can veto the shot.
        val allowedMessage = IsShotAllowedMessage[time].also(entity::send)
        return allowedMessage.allowed
    }

    private fun setFireState(time: Int) {
        state = StreamWeaponState.FIRE
        val energy = getEnergy(time, energyRechargeSpeed)
        saveEnergy(energy, time)
        // Energy divided by drain per ms and by the interval, truncated; for example, 100 / 0.01 /
        // 500 gives 20 ticks.
        ticksLeft = getTicks(energy)
        // The first TickMessage comes one interval after firing starts, not at once.
        nextTickTime = time + tickIntervalMs
        entity.send(StartFireMessage)
    }

    private fun getTicks(energy: Float): Int {
        return (energy / energyDrainSpeed / tickIntervalMs).toInt()
    }

    private fun updateFireState(time: Int) {
        if (trigger.isPulled() && isShotAllowed(time)) {
            // At most one tick per call, even if time has moved past several intervals.
            if (ticksLeft > 0 && time >= nextTickTime) {
                ticksLeft--
                nextTickTime = time + tickIntervalMs
                entity.send(TickMessage)
            }

            // This also ends firing on the first FIRE tick if the starting energy paid for no
            // ticks at all.
            if (ticksLeft == 0) {
                setNoEnergyState(time)
            }
        } else {
            // A release or a veto saves the drained energy, and recharging resumes from that
            // value; for example, 100 drained at 0.01 for 3000 ms leaves 70.
            setOffState(time, getEnergy(time, -energyDrainSpeed), true)
        }
    }

    private fun updateNoEnergyState(time: Int) {
        // The trigger must be released to leave this state, so holding it does not restart firing
        // as energy returns.
        if (!trigger.isPulled()) {
            setOffState(time, getEnergy(time, energyRechargeSpeed), false)
        }
    }

    private fun getEnergy(time: Int, energyChangeSpeed: Float): Float {
        // Linear in the milliseconds since the last save and capped at energyCapacity; for
        // example, 40 saved at 1000 ms with recharge 0.02 gives 80 at 3000 ms.
        return (lastSavedEnergy + energyChangeSpeed * (time - lastEnergySaveTime)).coerceAtMost(energyCapacity)
    }

    private fun setOffState(time: Int, currentEnergy: Float, wasFiring: Boolean) {
        state = StreamWeaponState.OFF
        saveEnergy(currentEnergy, time)
        // StopFireMessage is sent only when a StartFireMessage preceded it.
        if (wasFiring) {
            entity.send(StopFireMessage)
        }
    }

    private fun setNoEnergyState(time: Int) {
        state = StreamWeaponState.NO_ENERGY
        // Saved as zero so that recharging starts from empty while the trigger is still held.
        saveEnergy(0f, time)
        entity.send(StopFireMessage)
    }

    private fun saveEnergy(energy: Float, time: Int) {
        lastSavedEnergy = energy
        lastEnergySaveTime = time
    }

    private enum class StreamWeaponState {
        OFF, FIRE, NO_ENERGY
    }
}
