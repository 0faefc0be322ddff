/*
 * Builds the state machine that drives the striker weapon. One instance of each state is created,
 * all sharing the same StrikerContext, and then each state is told which event class moves it to
 * which next state. From activation there are two paths. A single shot goes straight to reload.
 * Target search leads through locking, with an optional grace period after losing the target, to a
 * salvo and then reload. Every reload path ends back in idle.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm

import alternativa.tanks.battle.weapons.types.striker.StrikerContext
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.ReloadRocketsExplodeEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.SingleShotEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StartTargetSearchEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StateCompleteEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetFoundEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLockedEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.events.TargetLostEvent
import alternativa.tanks.battle.weapons.types.striker.fsm.states.ActivationState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.LockingState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.ReloadState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.RocketsExplodedReloadState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.SalvoShotState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.SingleShotState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.TargetLostState
import alternativa.tanks.battle.weapons.types.striker.fsm.states.TargetSearchState
import alternativa.tanks.fsm.StateMachine
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherCC

object StrikerFsm {

    /**
     * singleShotReloadTimeMs is used only by SingleShotState, while the RocketLauncherCC values
     * set the locking time, the grace period after a lost target, and the salvo's size, spacing
     * and reload time.
     */
    fun create(
        strikerContext: StrikerContext,
        singleShotReloadTimeMs: Int,
        rocketLauncherCC: RocketLauncherCC
    ): StateMachine<StrikerEvent> {
        // Each state passed here is one that the transition blocks below name as a source or
        // target.
        val fsm = StateMachine<StrikerEvent>(
            arrayOf(
                IdleState(strikerContext),
                ActivationState(strikerContext),
                SingleShotState(strikerContext, singleShotReloadTimeMs),
                TargetSearchState(strikerContext),
                LockingState(strikerContext, rocketLauncherCC.salvoAimingTime),
                TargetLostState(strikerContext, rocketLauncherCC.salvoAimingGracePeriod),
                SalvoShotState(
                    strikerContext,
                    rocketLauncherCC.salvoSize,
                    rocketLauncherCC.timeBetweenShotsOfSalvo,
                    rocketLauncherCC.salvoReloadTime
                ),
                ReloadState(strikerContext),
                RocketsExplodedReloadState(strikerContext)
            )
        )

        // Idle reacts only to activation, so any other event sent while idle has no registered
        // transition.
        fsm.transition(IdleState) {
            on(ActivationState, ActivationEvent::class)
        }

        // Activation is where the single-shot or salvo path is chosen. It has no DeactivationEvent
        // transition.
        fsm.transition(ActivationState) {
            on(SingleShotState, SingleShotEvent::class)
            on(TargetSearchState, StartTargetSearchEvent::class)
        }

        fsm.transition(SingleShotState) {
            on(ReloadState, ReloadEvent::class)
        }

        // Deactivation returns to idle only from search, locking and target-lost. The shot and
        // reload states have no such transition, so they run on until their own events.
        fsm.transition(TargetSearchState) {
            on(LockingState, TargetFoundEvent::class)
            on(IdleState, DeactivationEvent::class)
        }

        // Losing the target while locking goes to the grace state instead of straight back to
        // search.
        fsm.transition(LockingState) {
            on(TargetLostState, TargetLostEvent::class)
            on(SalvoShotState, TargetLockedEvent::class)
            on(IdleState, DeactivationEvent::class)
        }

        // If the target is found again within the grace state, locking resumes. A second
        // TargetLostEvent gives up and returns to search.
        fsm.transition(TargetLostState) {
            on(LockingState, TargetFoundEvent::class)
            on(TargetSearchState, TargetLostEvent::class)
            on(IdleState, DeactivationEvent::class)
        }

        fsm.transition(SalvoShotState) {
            on(ReloadState, ReloadEvent::class)
        }

        // Reload either completes to idle or diverts to the rockets-exploded reload, which also
        // completes to idle.
        fsm.transition(ReloadState) {
            on(IdleState, StateCompleteEvent::class)
            on(RocketsExplodedReloadState, ReloadRocketsExplodeEvent::class)
        }

        fsm.transition(RocketsExplodedReloadState) {
            on(IdleState, StateCompleteEvent::class)
        }

        // The machine is returned with all transitions registered, and no event has been sent to
        // it yet.
        return fsm
    }
}
