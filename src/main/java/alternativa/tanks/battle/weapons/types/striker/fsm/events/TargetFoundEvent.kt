/*
 * Carries a lock result and a flag that LockingState uses to decide whether to restart its
 * countdown.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

import alternativa.tanks.battle.weapons.types.striker.LockResult

class TargetFoundEvent(val lockResult:LockResult, val isNewTarget:Boolean) : StrikerEvent {
}
