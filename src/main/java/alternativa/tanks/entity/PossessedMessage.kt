package alternativa.tanks.entity

/**
 * Sent to an entity when the player takes control of it.
 */
object PossessedMessage : EntityMessage
