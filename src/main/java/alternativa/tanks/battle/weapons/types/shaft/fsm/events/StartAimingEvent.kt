package alternativa.tanks.battle.weapons.types.shaft.fsm.events

/**
 * The event ends activation of the weapon.
 */
object StartAimingEvent : ShaftEvent
