/*
 * Sent on low quick-shot energy or trigger release while waiting.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.events

object DeactivationEvent : ShaftEvent
