/*
 * A data-free singleton EntityMessage, so every send shares one instance.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.tanks.entity.EntityMessage

object LeavePointZoneMessage : EntityMessage
