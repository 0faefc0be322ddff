package alternativa.tanks.battle.weapons.types.shaft.fsm.events

/**
 * The event is generated when the aiming activation state or the aiming state is interrupted by an obstacle.
 */
object StateInterruptedEvent : ShaftEvent
