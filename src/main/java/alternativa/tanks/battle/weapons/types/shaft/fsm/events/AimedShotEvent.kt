package alternativa.tanks.battle.weapons.types.shaft.fsm.events

/**
 * The event requests an aimed shot.
 */
object AimedShotEvent : ShaftEvent
