/*
 * Carries the finished lock from LockingState to SalvoShotState, which copies it.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

import alternativa.tanks.battle.weapons.types.striker.LockResult

class TargetLockedEvent(val lockResult:LockResult) : StrikerEvent
