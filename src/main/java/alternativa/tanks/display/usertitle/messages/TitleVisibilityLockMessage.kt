package alternativa.tanks.display.usertitle.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Sets (lock true) or clears the given bits of the title's visibility lock; the title shows only
 * while no bit is set.
 */
class TitleVisibilityLockMessage(val bits: Int, val lock: Boolean) : EntityMessage
