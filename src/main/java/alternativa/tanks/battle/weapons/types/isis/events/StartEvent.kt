package alternativa.tanks.battle.weapons.types.isis.events

/**
 * Puts the isis state machine into its off state when the tank enters the battle.
 */
object StartEvent
