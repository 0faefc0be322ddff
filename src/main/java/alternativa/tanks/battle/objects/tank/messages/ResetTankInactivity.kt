/*
 * Stateless singleton entity message that carries no data.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

object ResetTankInactivity : EntityMessage
