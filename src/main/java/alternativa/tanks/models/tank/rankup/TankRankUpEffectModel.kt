/*
 * Acts as a tank config provider that gives every tank, local or remote, a
 * TankRankUpEffectComponent. The rank-up sound is read once from the model's init params. That
 * sound and the redux store from the gateway are captured in a config lambda, and the lambda
 * passes them to the component's init when the tank entity is built.
 */
package alternativa.tanks.models.tank.rankup

import alternativa.ServiceDelegate
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup.ITankRankUpEffectModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup.TankRankUpEffectModelBase
import tanks.client.html5.lobby.redux.TOState

class TankRankUpEffectModel : TankRankUpEffectModelBase(), ITankRankUpEffectModelBase, TankConfigProvider {
    internal val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // Read at collection time and captured by the lambda below, so later tanks built from this
        // config share the same audio data.
        val audioData = initParam.rankUpSound.audioData
        configCollector.addConfig { tank ->
            tank.createComponent(TankRankUpEffectComponent::class) { init(audioData, gateway.store) }
        }
    }
}
