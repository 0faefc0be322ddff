/*
 * Singleton entity message with no payload, so every send shares one instance.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.tanks.entity.EntityMessage

object LockCompleteMessage : EntityMessage
