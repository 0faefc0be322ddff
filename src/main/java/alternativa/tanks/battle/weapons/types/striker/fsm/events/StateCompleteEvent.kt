/*
 * Singleton event both reload states send once the time reaches the reload end.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

object StateCompleteEvent : StrikerEvent
