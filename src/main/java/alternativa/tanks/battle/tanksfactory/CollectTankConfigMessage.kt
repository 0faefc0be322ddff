/*
 * Wraps an EntityConfigCollector in an EntityMessage so that it can be sent to entities.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.models.EntityConfigCollector

class CollectTankConfigMessage(
    val collector: EntityConfigCollector
) : EntityMessage
