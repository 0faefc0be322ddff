package alternativa.tanks.entity

/**
 * A message sent to an entity; handlers subscribe by the message's class.
 */
interface EntityMessage
