package alternativa.tanks.entity

/**
 * Sent to an entity when the player gives up control of it.
 */
object UnpossessedMessage : EntityMessage
