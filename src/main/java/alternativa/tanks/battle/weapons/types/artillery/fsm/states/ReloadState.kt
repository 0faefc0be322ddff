/*
 * Reloads after a shot, lengthened by the unspent charge time that ChargeState left in the
 * context. The weapon status ramps from 0 to 1 until the end time, then the state fires Complete.
 * Along the way it sends the reload sound message once, at a delay that is also shifted by that
 * extra time.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm.states

import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.ArtilleryLogic
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.battle.weapons.types.artillery.messages.PlayReloadSoundMessage
import alternativa.tanks.fsm.FsmState
import alternativa.tanks.fsm.StateMachine

class ReloadState(
        private val ctx: ArtilleryContext,
        private val reloadDurationMs: Int,
        private val reloadSoundDelayMs: Int
) : FsmState<ArtilleryEvent>(), ArtilleryLogic {
    companion object : StateMachine.StateIndexProvider {
        override fun invoke(): Int = 3
    }

    private var reloadDuration: Int = 0
    private var reloadEndTime: Float = 0f
    /**
     * Starting at Int.MAX_VALUE keeps the sound from firing before execute sets a real time.
     */
    private var reloadSoundTime: Int = Int.MAX_VALUE

    override fun execute(e: ArtilleryEvent) {
        ctx.setLogic(this)
        // For example, 4000 ms plus 1500 ms extra gives 5500, and 2750 ms into the reload the
        // status reads 0.5.
        reloadDuration = reloadDurationMs + ctx.additionalReloadDuration
        reloadEndTime = ctx.time + reloadDuration.toFloat()
        reloadSoundTime = ctx.time + reloadSoundDelayMs + ctx.additionalReloadDuration
        ctx.weaponStatus = 0.0f
    }

    override fun update() {
        if (ctx.time >= reloadSoundTime) {
            // Pushing the time to Int.MAX_VALUE makes the sound fire only once per reload.
            reloadSoundTime = Int.MAX_VALUE
            ctx.sendEntityMessage(PlayReloadSoundMessage)
        }
        if (ctx.time >= reloadEndTime) {
            ctx.clearLogic()
            fsm.handleEvent(ArtilleryEvent.Complete)
        } else {
            ctx.weaponStatus = 1.0f - (reloadEndTime - ctx.time) / reloadDuration
        }
    }
}
