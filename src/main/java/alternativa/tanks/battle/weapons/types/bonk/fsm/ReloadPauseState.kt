/*
 * FSM state whose enter handler does nothing for a BonkEvent.
 */
package alternativa.tanks.battle.weapons.types.bonk.fsm

import alternativa.tanks.fsm.FsmState

class ReloadPauseState : FsmState<BonkEvent>() {

    override fun enter(event: BonkEvent) {
    }
}
