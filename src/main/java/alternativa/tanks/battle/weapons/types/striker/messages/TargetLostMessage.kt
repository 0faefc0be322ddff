/*
 * Singleton entity message with no payload, one shared instance for every send.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.tanks.entity.EntityMessage

object TargetLostMessage : EntityMessage
