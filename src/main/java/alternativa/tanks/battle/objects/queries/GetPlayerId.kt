package alternativa.tanks.battle.objects.queries

import alternativa.tanks.entity.EntityMessage

/**
 * Asks a tank for the id of its player; reads 0 when no receiver answers.
 */
class GetPlayerId : EntityMessage {
    var playerId: Long = 0
}
