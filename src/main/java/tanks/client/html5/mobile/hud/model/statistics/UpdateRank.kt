package tanks.client.html5.mobile.hud.model.statistics

import alternativa.tanks.entity.EntityMessage

/**
 * Пользователь прокачал новый ранг.
 *
 * @property rank новый ранг
 */
data class UpdateRank(val playerId: Long, val rank : Int): EntityMessage
