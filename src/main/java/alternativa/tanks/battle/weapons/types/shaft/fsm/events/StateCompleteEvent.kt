/*
 * Sent when reloading, interrupted aiming or energy waiting finishes.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.events

object StateCompleteEvent : ShaftEvent
