/*
 * Singleton event LockingState sends when the trigger is released mid-lock.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

object DeactivationEvent : StrikerEvent
