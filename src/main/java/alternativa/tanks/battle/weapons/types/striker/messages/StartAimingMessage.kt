/*
 * Singleton entity message with no payload, which TargetSearchState sends when a search begins.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.tanks.entity.EntityMessage

object StartAimingMessage : EntityMessage
