/*
 * Gives a hull its Hunter ultimate visual effect and plays it when the ultimate is used.
 * collectHullConfig takes three textures from this model's registry, keyed by the init parameters,
 * and adds a config step that builds the effect component from them. showUltimateUsed sends the
 * user's tank entity an activation message listing the affected tanks' entities. objectUnloaded
 * releases the same three keys.
 */
package alternativa.tanks.models.tank.ultimate.hunter

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.hunter.HunterUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.hunter.HunterUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter.HunterUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter.IHunterUltimateModelBase
import tanks.material.paint.TextureResourcesRegistry

class HunterUltimateModel :
    HunterUltimateModelBase(), IHunterUltimateModelBase, HullConfigProvider, ObjectUnloadListener {

    /**
     * One registry per model instance; textures taken from it in collectHullConfig are released by
     * key in objectUnloaded.
     */
    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        with(initParam) {
            // Textures are fetched here, before addConfig, so the configure lambda captures
            // resolved textures instead of looking them up when it runs.
            val electroTexture = textureResourcesRegistry.get(electro.data)
            val energyTexture = textureResourcesRegistry.get(energy.data)
            val lightningTexture = textureResourcesRegistry.get(lightning.data)

            configCollector.addConfig(
                    configure = { entity ->
                        entity.createComponent(HunterUltimateEffectComponent::class) {
                            init(electroTexture, energyTexture, lightningTexture)
                        }
                    }
            )
        }
    }

    override fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>) {
        val tankEntity = user.adapt(ITankModel::class).tankEntity
        // Each affected tank object is mapped to its tank entity, so an empty list sends a message
        // with no targets.
        tankEntity.send(
                HunterUltimateActivatedMessage(tanks.map { it.adapt(ITankModel::class).tankEntity })
        )
    }

    override fun objectUnloaded() {
        with(initParam) {
            textureResourcesRegistry.release(electro.data)
            textureResourcesRegistry.release(energy.data)
            textureResourcesRegistry.release(lightning.data)
        }
    }
}
