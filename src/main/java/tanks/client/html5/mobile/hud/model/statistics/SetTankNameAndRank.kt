/*
 * Message that sends a player's display name and rank, keyed by player id.
 */
package tanks.client.html5.mobile.hud.model.statistics

import alternativa.tanks.entity.EntityMessage

data class SetTankNameAndRank(
        val playerId: Long,
        val name: String,
        val rank: Int
) : EntityMessage
