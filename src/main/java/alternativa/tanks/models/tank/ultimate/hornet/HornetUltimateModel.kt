/*
 * Attaches the hornet ultimate's ring effect to a tank entity and forwards activations.
 * collectHullConfig fetches the ring texture from a registry owned by this model and captures it
 * in a config that builds HornetUltimateEffectComponent. objectUnloaded releases that same
 * texture. showUltimateUsed messages only the user's tank entity.
 */
package alternativa.tanks.models.tank.ultimate.hornet

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.hornet.HornetUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.hornet.HornetUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import tanks.material.paint.TextureResourcesRegistry
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet.HornetUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet.IHornetUltimateModelBase

class HornetUltimateModel : HornetUltimateModelBase(), IHornetUltimateModelBase, HullConfigProvider, ObjectUnloadListener {
    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val initParam = initParam
        // The texture is fetched outside the lambda, so every entity built from this config gets
        // the same texture object.
        val ringTexture = textureResourcesRegistry.get(initParam.ring.data, false, false, true)
        configCollector.addConfig { entity ->
            entity.createComponent(HornetUltimateEffectComponent::class) {
                init(ringTexture)
            }
        }
    }

    override fun objectUnloaded() {
        val initParam = initParam
        textureResourcesRegistry.release(initParam.ring.data)
    }

    override fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>) {
        val userTank = user.adapt(ITankModel::class)
        // Every entry in tanks is mapped through tankEntity with no filtering, so the message
        // lists one entity per tank in the same order, unlike the dictator model's mapNotNull.
        userTank.tankEntity.send(HornetUltimateActivatedMessage(tanks.map { it.adapt(ITankModel::class).tankEntity }))
    }
}
