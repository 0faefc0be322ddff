/*
 * Entity message with no payload; sending the object itself is the signal.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.tanks.entity.EntityMessage

object DisableHighlightMessage : EntityMessage
