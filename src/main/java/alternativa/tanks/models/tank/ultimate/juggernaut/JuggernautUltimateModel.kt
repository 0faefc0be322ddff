/*
 * Adds a tank config step that creates an ultimate effect component for the tank, initialised with
 * the activation sound from this model's init parameters.
 */
package alternativa.tanks.models.tank.ultimate.juggernaut

import alternativa.client.type.IGameObject
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.sfx.UltimateEffectComponent
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut.IJuggernautUltimateEffectModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut.JuggernautUltimateEffectModelBase

class JuggernautUltimateModel : JuggernautUltimateEffectModelBase(), IJuggernautUltimateEffectModelBase, TankConfigProvider {
    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        with (initParam) {
            configCollector.addConfig(
                    configure = { tank ->
                        tank.createComponent(UltimateEffectComponent::class) {
                            // activateSound.audioData is read inside the lambda, so it is taken
                            // when the collector applies the config, not when addConfig is called.
                            init(activateSound.audioData)
                        }
                    }
            )
        }
    }

    override fun showUltimateUsed(tankObject: IGameObject, tanksPushed: List<IGameObject>) {
        TODO("not implemented")
    }
}
