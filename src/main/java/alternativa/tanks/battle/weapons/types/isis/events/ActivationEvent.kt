package alternativa.tanks.battle.weapons.types.isis.events

/**
 * The trigger is pulled while the isis is off.
 */
object ActivationEvent
