/*
 * Singleton event IdleState sends once the trigger is pulled.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

object ActivationEvent : StrikerEvent
