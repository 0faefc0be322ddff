package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's player reached a new rank.
 */
class RankChanged(val newRank: Int) : EntityMessage
