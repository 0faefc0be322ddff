/*
 * Builds the artillery weapon cycle from four states that share one context: idle, charge, shot,
 * reload, then back to idle. Each state moves the machine itself by raising the one event its
 * transition accepts.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm

import alternativa.tanks.battle.weapons.types.artillery.ArtilleryContext
import alternativa.tanks.battle.weapons.types.artillery.fsm.events.ArtilleryEvent
import alternativa.tanks.battle.weapons.types.artillery.fsm.states.ChargeState
import alternativa.tanks.battle.weapons.types.artillery.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.artillery.fsm.states.ReloadState
import alternativa.tanks.battle.weapons.types.artillery.fsm.states.ShotState
import alternativa.tanks.fsm.StateMachine
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC
import kotlin.ranges.coerceAtLeast

object ArtilleryStateMachine {
    fun create(
            ctx: ArtilleryContext,
            reloadTimeMs: Int,
            reloadSoundDurationMs: Int,
            artilleryCC: ArtilleryCC
    ): StateMachine<ArtilleryEvent> {
        // The reload sound delay is reload time minus sound duration plus 1300, floored at 0. For
        // example, 5000 and 2000 give 4300, while 3000 and 5000 give 0.
        val reloadSoundTime = (reloadTimeMs - reloadSoundDurationMs + 1300).coerceAtLeast(0)
        // The array order matches each state's companion index (Idle 0, Charge 1, Shot 2, Reload
        // 3), and chargingTime is multiplied by 1000 before it reaches ChargeState.
        val fsm = StateMachine<ArtilleryEvent>(arrayOf(
                IdleState(ctx),
                ChargeState(ctx, artilleryCC.chargingTime * 1000f),
                ShotState(ctx),
                ReloadState(ctx, reloadTimeMs, reloadSoundTime)
        ))

        fsm.transition(IdleState) { on(ChargeState, ArtilleryEvent.Charge::class) }
        fsm.transition(ChargeState) { on(ShotState, ArtilleryEvent.Shot::class) }
        fsm.transition(ShotState) { on(ReloadState, ArtilleryEvent.Reload::class) }
        fsm.transition(ReloadState) { on(IdleState, ArtilleryEvent.Complete::class) }

        return fsm
    }
}
