/*
 * Builds the weapon's event-driven state machine, in which nine states share one ShaftContext and
 * transitions are keyed by event class. Activation leads to shot mode selection. A quick shot then
 * either reloads or, on deactivation, goes straight back to idle. An aimed shot first waits for
 * energy, then passes through aiming activation and aiming before it fires and reloads.
 * Interruption or deactivation along the aiming path also returns to idle.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ActivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.AimedShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.DeactivationEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.QuickShotEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ReloadEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.ShaftEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StartAimingEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateCompleteEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.events.StateInterruptedEvent
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.AimedShotState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.AimingActivationState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.AimingState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.IdleState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.InterrupedAimingState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.QuickShotState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.ReloadState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.ShotModeSelectionState
import alternativa.tanks.battle.weapons.types.shaft.fsm.states.WaitForEnergyState
import alternativa.tanks.fsm.StateMachine
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC

object ShaftStateMachine {

    /**
     * The same ctx instance goes to every state, so they all read and change shared context.
     * ShaftCC supplies the quick-shot energy cost, the aiming transition time and the energy cap,
     * and reloadTimeMs goes only to ReloadState.
     */
    fun create(ctx: ShaftContext, shaftCC: ShaftCC, reloadTimeMs: Int): StateMachine<ShaftEvent> = StateMachine(arrayOf(
            IdleState(ctx),
            ShotModeSelectionState(ctx, 200),
            QuickShotState(ctx, shaftCC.fastShotEnergy),
            ReloadState(ctx, reloadTimeMs),
            AimingActivationState(ctx, shaftCC.targetingTransitionTime),
            AimingState(ctx),
            AimedShotState(ctx),
            InterrupedAimingState(ctx),
            WaitForEnergyState(ctx, shaftCC.maxEnergy)
    )).apply {
        // Idle has one exit, so only an ActivationEvent starts a shot sequence.
        transition(IdleState) {
            on(ShotModeSelectionState, ActivationEvent::class)
        }
        transition(ShotModeSelectionState) {
            on(QuickShotState, QuickShotEvent::class)
            on(WaitForEnergyState, AimedShotEvent::class)
        }
        // After a quick shot, a DeactivationEvent skips reload and returns straight to idle.
        transition(QuickShotState) {
            on(IdleState, DeactivationEvent::class)
            on(ReloadState, ReloadEvent::class)
        }
        transition(ReloadState) {
            on(IdleState, StateCompleteEvent::class)
        }
        // Aiming cannot begin until this state reports completion; deactivation while waiting
        // abandons the aimed shot.
        transition(WaitForEnergyState) {
            on(IdleState, DeactivationEvent::class)
            on(AimingActivationState, StateCompleteEvent::class)
        }
        transition(AimingActivationState) {
            // A QuickShotEvent during activation still fires a quick shot, so the shooter can
            // cancel aiming early.
            on(QuickShotState, QuickShotEvent::class)
            on(AimingState, StartAimingEvent::class)
            on(InterrupedAimingState, StateInterruptedEvent::class)
        }
        transition(AimingState) {
            on(AimedShotState, AimedShotEvent::class)
            on(InterrupedAimingState, StateInterruptedEvent::class)
        }
        // An aimed shot always leads to reload, which ends in idle, so both shot paths finish at
        // IdleState.
        transition(AimedShotState) {
            on(ReloadState, ReloadEvent::class)
        }
        // Interrupted aiming also ends in idle, but only once the state completes.
        transition(InterrupedAimingState) {
            on(IdleState, StateCompleteEvent::class)
        }
    }
}
