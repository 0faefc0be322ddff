package alternativa.tanks.battle.objects.queries

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.entity.EntityMessage

/**
 * Asks a tank for its client state; reads DISABLED when no receiver answers.
 */
class GetTankState : EntityMessage {
    var state: ClientTankState = ClientTankState.DISABLED
}
