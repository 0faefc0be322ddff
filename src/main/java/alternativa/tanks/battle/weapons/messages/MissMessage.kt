package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * A remote shot that hit nothing; the weapon shows its miss effects.
 */
object MissMessage : EntityMessage
