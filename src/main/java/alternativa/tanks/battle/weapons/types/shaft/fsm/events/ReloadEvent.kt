/*
 * Sent right after an aimed or quick shot is fired.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.events

object ReloadEvent : ShaftEvent
