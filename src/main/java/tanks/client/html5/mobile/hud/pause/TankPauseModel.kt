package tanks.client.html5.mobile.hud.pause

import alternativa.ServiceDelegate
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.user.pause.ITankPauseModelBase
import projects.tanks.multiplatform.battlefield.models.user.pause.TankPauseModelBase
import tanks.client.html5.lobby.redux.TOState

class TankPauseModel : TankPauseModelBase(), ITankPauseModelBase, TankConfigProvider {
    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Only the local player's tank gets the auto-pause component. Other tanks are configured
        // without it.
        // The pause's end goes to the server through this model's proxy, in the tank's context.
        if (isLocal) configCollector.addConfig(Config(getFunctionWrapper { server.disablePause() }))
    }

    /**
     * Made for each local tank: the gateway comes from ServiceDelegate, the pause's end from the tank's model.
     */
    private class Config(val disablePause: () -> Unit) : (BattleEntity) -> Unit {
        val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

        override fun invoke(entity: BattleEntity) {
            entity.createComponent(AutoPauseComponent::class) {
                init(gateway, disablePause)
            }
        }
    }
}
