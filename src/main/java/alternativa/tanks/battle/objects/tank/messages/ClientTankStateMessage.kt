/*
 * Passes a ClientTankState to an entity through one reused instance that get overwrites, so any
 * held reference shows whatever state the latest get call set.
 */
package alternativa.tanks.battle.objects.tank.messages

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.entity.EntityMessage

class ClientTankStateMessage(var state: ClientTankState) : EntityMessage {

    companion object {
        private val cached = ClientTankStateMessage(ClientTankState.DISABLED)

        fun get(state: ClientTankState): ClientTankStateMessage {
            cached.state = state
            return cached
        }
    }
}
