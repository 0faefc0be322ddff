package alternativa.tanks.display.usertitle.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Drops the last title position provider pushed, so the title goes back to the one before it.
 */
object PopTitlePositionProviderMessage : EntityMessage
