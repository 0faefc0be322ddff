/*
 * Defines a singleton entity message that carries no data.
 */
package alternativa.tanks.battle.idle

import alternativa.tanks.entity.EntityMessage

object ResetTankInactivity : EntityMessage
