package alternativa.tanks.battle.weapons.types.isis.events

/**
 * The trigger was released or firing is no longer allowed.
 */
object StopEvent
