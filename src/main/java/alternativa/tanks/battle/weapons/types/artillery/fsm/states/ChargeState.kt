/*
 * Charges a shot while the trigger is held. On entry it registers as the context logic, records
 * the start time and sends StartChargeMessage. Each update raises power linearly from 0 to 1 over
 * chargingTimeMs and shows the inverse as weapon status. On release it stores the unspent charge
 * time as extra reload and fires Shot with the current power.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm.states

import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryLogic
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.battle.weapons.types.artillery.messages.StartChargeMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class ChargeState(
        private val ctx: ArtilleryContext,
        private val chargingTimeMs: Float
) : FsmState<ArtilleryEvent>(), ArtilleryLogic {
    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int = 1
    }

    private var shotPower: Float = 0f
    private var startTime: Int = 0

    override fun execute(e: ArtilleryEvent) {
        ctx.setLogic(this)
        this.startTime = ctx.time
        this.shotPower = 0f
        ctx.sendEntityMessage(StartChargeMessage)
    }

    override fun update() {
        // Power is capped at 1, so holding past the charging time adds nothing. For example, with
        // 2000 ms of charge time, releasing after 500 ms gives power 0.25 and status 0.75.
        shotPower = ((ctx.time - startTime) / chargingTimeMs).coerceAtMost(1f)
        ctx.weaponStatus = 1.0f - shotPower
        if (!ctx.isTriggerPulled) {
            ctx.additionalReloadDuration = getNotSpentChargingDuration()
            exit(ArtilleryEvent.Shot(shotPower))
        }
    }

    /**
     * In that example 1500 ms stays unspent; holding past full charge gives 0.
     */
    private fun getNotSpentChargingDuration(): Int {
        return (chargingTimeMs.toInt() - (ctx.time - startTime)).coerceAtLeast(0)
    }

    /**
     * Logic is cleared before handling the event because the next state's execute calls setLogic
     * for itself.
     */
    private fun exit(event: ArtilleryEvent) {
        ctx.clearLogic()
        fsm.handleEvent(event)
    }
}
