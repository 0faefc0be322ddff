/*
 * Singleton event ActivationState sends when the trigger is still held past the delay.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

object StartTargetSearchEvent : StrikerEvent
