package alternativa.tanks.battle.weapons.types.shaft.fsm.events

/**
 * The event is sent when the trigger is pulled in the idle state.
 */
object ActivationEvent : ShaftEvent
