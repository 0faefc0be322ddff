package alternativa.tanks.battle.weapons.types.shaft.fsm.events

/**
 * The event requests a quick shot.
 */
object QuickShotEvent : ShaftEvent
