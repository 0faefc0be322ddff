/*
 * Equips tank hulls with the Wasp ultimate effect and triggers it at the hull's position.
 * collectHullConfig fetches four textures from the init parameters: light, wave, smoke and flame.
 * It then registers a config that gives the entity a WaspUltimateEffectComponent initialised with
 * them in that order. objectUnloaded releases the same four keys through the shared registry
 * field. showUltimateUsed resolves the tank entity, reads its hull skin mesh and sends an
 * activation message built from that mesh's position.
 */
package alternativa.tanks.models.tank.ultimate.wasp

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.wasp.WaspUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.wasp.WaspUltimateEffectComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullSkinComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp.IWaspUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp.WaspUltimateModelBase
import tanks.material.paint.TextureResourcesRegistry

class WaspUltimateModel : WaspUltimateModelBase(), IWaspUltimateModelBase, HullConfigProvider, ObjectUnloadListener {

    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val light = textureResourcesRegistry.get(initParam.nuclearBangLight.data)
        // Only the wave texture is requested with explicit flags, with the last one set. The other
        // three are requested with the key alone.
        val wave = textureResourcesRegistry.get(initParam.nuclearBangWave.data, false, false, true)
        val smoke = textureResourcesRegistry.get(initParam.nuclearBangSmoke.data)
        val flame = textureResourcesRegistry.get(initParam.nuclearBangFlame.data)
        configCollector.addConfig { entity ->
            entity.createComponent(WaspUltimateEffectComponent::class) {
                // Arguments are positional, so swapping the order here would hand the component
                // the wrong textures without any error.
                init(light, wave, smoke, flame)
            }
        }
    }

    override fun objectUnloaded() {
        textureResourcesRegistry.release(initParam.nuclearBangLight.data)
        textureResourcesRegistry.release(initParam.nuclearBangWave.data)
        textureResourcesRegistry.release(initParam.nuclearBangSmoke.data)
        textureResourcesRegistry.release(initParam.nuclearBangFlame.data)
    }

    override fun showUltimateUsed(tankObject: IGameObject, tanksInspired: List<IGameObject>) {
        val tankEntity = tankObject.adapt(ITankModel::class).tankEntity
        // The hull must already carry a HullSkinComponent, otherwise getComponent throws.
        val wasp = tankEntity.getComponent(HullSkinComponent::class).mesh
        // Unlike the Titan and Viking models, the message carries the hull mesh's position instead
        // of a list of target entities.
        tankEntity.send(WaspUltimateActivatedMessage(wasp.position))
    }
}
