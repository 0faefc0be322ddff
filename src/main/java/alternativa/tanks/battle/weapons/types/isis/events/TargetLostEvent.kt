package alternativa.tanks.battle.weapons.types.isis.events

/**
 * The locked target left the beam or became invalid.
 */
object TargetLostEvent
