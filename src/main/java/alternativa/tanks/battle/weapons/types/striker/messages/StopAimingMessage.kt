/*
 * Singleton message with no payload, sent by both striker states when aiming ends.
 */
package alternativa.tanks.battle.weapons.types.striker.messages

import alternativa.tanks.entity.EntityMessage

object StopAimingMessage : EntityMessage
