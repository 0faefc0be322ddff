/*
 * Carries a tank's display name and rank as an entity message.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.entity.EntityMessage

class SetNameAndRank(val name: String, val rank: Int) : EntityMessage {}
