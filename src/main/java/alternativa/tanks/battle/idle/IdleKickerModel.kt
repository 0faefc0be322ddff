/*
 * Attaches an inactivity tracker to the local player's tank and relays its kick and timer-update
 * requests to the server. When the tank config is collected, a TankInactivityComponent is created
 * with the Redux gateway and with the current object viewed as an IdleKickerServerInterface, so
 * the component's calls come back through this model's two overrides.
 */
package alternativa.tanks.battle.idle

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.user.idlekicker.IdleKickerModelBase
import tanks.client.lobby.redux.TOState

class IdleKickerModel : IdleKickerModelBase(), IdleKickerServerInterface, TankConfigProvider {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        if (isLocal) {
            configCollector.addConfig {
                it.createComponent(TankInactivityComponent::class) {
                    init(gateway, Model.currentObject.adapt(IdleKickerServerInterface::class))
                }
            }
        }
    }

    override fun kickFromBattle() {
        server.kickFromBattle()
    }

    override fun updateTimer() {
        server.updateTimer()
    }
}
