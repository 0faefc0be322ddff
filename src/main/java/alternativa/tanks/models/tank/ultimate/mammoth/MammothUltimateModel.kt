/*
 * Gives a hull its Mammoth ultimate visual effect and triggers it on use. collectHullConfig
 * fetches the heart, shine and sparkles textures from a registry owned by this model and adds a
 * config step that creates the effect component with them. showUltimateUsed adapts the user and
 * every listed tank to ITankModel and sends the activation message to the user's tank entity.
 * objectUnloaded releases the texture keys that collectHullConfig fetched.
 */
package alternativa.tanks.models.tank.ultimate.mammoth

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.mammoth.MammothUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.mammoth.MammothUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth.IMammothUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth.MammothUltimateModelBase
import tanks.material.paint.TextureResourcesRegistry

class MammothUltimateModel :
        MammothUltimateModelBase(), IMammothUltimateModelBase, HullConfigProvider, ObjectUnloadListener {

    /**
     * Registry shared by collectHullConfig (get) and objectUnloaded (release) for this model
     * instance.
     */
    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        with(initParam) {
            // Resolved outside the configure lambda so every entity configured by this step gets
            // the same texture objects.
            val heartTexture = textureResourcesRegistry.get(heart.data)
            val shineTexture = textureResourcesRegistry.get(shine.data)
            val sparklesTexture = textureResourcesRegistry.get(sparkles.data)

            configCollector.addConfig(
                    configure = { entity ->
                        entity.createComponent(MammothUltimateEffectComponent::class) {
                            init(heartTexture, shineTexture, sparklesTexture)
                        }
                    }
            )
        }
    }

    override fun objectUnloaded() {
        with(initParam) {
            // Released by the same init data keys used in collectHullConfig.
            textureResourcesRegistry.release(heart.data)
            textureResourcesRegistry.release(shine.data)
            textureResourcesRegistry.release(sparkles.data)
        }
    }

    override fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>) {
        // The message is sent to the user's own tank entity and carries the target entities, not
        // the game objects.
        val tankEntity = user.adapt(ITankModel::class).tankEntity
        tankEntity.send(
                MammothUltimateActivatedMessage(tanks.map { it.adapt(ITankModel::class).tankEntity })
        )
    }
}
