/*
 * Attaches the dictator ultimate's effect to a tank entity and forwards activations to it.
 * collectHullConfig takes star, beam and wave textures from a registry that this model owns and
 * builds them into a component config. objectUnloaded releases the same three textures from that
 * registry. showUltimateUsed sends the activating tank's entity one message that lists the
 * inspired tanks.
 */
package alternativa.tanks.models.tank.ultimate.dictator

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.dictator.DictatorUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.dictator.DictatorUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import tanks.material.paint.TextureResourcesRegistry
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator.DictatorUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator.IDictatorUltimateModelBase

class DictatorUltimateModel : DictatorUltimateModelBase(), IDictatorUltimateModelBase, HullConfigProvider, ObjectUnloadListener {
    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val initParam = this.initParam
        // Textures are fetched once, before addConfig, so the config lambda only captures them and
        // the scale values. Each data key fetched here is released in objectUnloaded.
        val starTexture = textureResourcesRegistry.get(initParam.star.data)
        val beamTexture = textureResourcesRegistry.get(initParam.beam.data, false, true, true)
        val waveTexture = textureResourcesRegistry.get(initParam.wave.data, false, false, true)
        configCollector.addConfig { entity ->
            entity.createComponent(DictatorUltimateEffectComponent::class) {
                init(beamTexture, starTexture, waveTexture, initParam.beamScale.toFloat(), initParam.secondaryBeamScale.toFloat(), initParam.waveSize.toFloat())
            }
        }
    }

    override fun objectUnloaded() {
        val initParam = this.initParam
        textureResourcesRegistry.release(initParam.star.data)
        textureResourcesRegistry.release(initParam.beam.data)
        textureResourcesRegistry.release(initParam.wave.data)
    }

    override fun showUltimateUsed(tankObject: IGameObject, tanksInspired: List<IGameObject>) {
        val tankBase = tankObject.adapt(ITankModel::class)
        val entity = tankBase.tankEntity
        // mapNotNull drops tanks whose entity is not loaded. With three inspired tanks and one of
        // them unloaded, the message carries two entities.
        entity.send(DictatorUltimateActivatedMessage(
                tanksInspired.mapNotNull { it.adapt(ITankModel::class).tankEntityOrNull }
        ))
    }
}
