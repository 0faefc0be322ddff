package alternativa.tanks.entity.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The entity's lifetime is over.
 */
object ExpireMessage : EntityMessage
