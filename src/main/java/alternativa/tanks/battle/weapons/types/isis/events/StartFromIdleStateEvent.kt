package alternativa.tanks.battle.weapons.types.isis.events

/**
 * Activation found no target: the beam fires idle.
 */
object StartFromIdleStateEvent
