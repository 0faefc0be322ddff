/*
 * Singleton event ActivationState sends when the trigger is released before the search delay.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

object SingleShotEvent : StrikerEvent
