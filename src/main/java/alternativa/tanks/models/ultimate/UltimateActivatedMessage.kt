/*
 * Entity message announcing that an ultimate was activated, carrying the initiator's id.
 */
package alternativa.tanks.models.ultimate

import alternativa.tanks.entity.EntityMessage

class UltimateActivatedMessage(
        val initiatorId: Long
) : EntityMessage
