/*
 * Equips tank hulls with the Viking ultimate effect and forwards its activation. collectHullConfig
 * fetches flame and smoke textures from the init parameters and registers a config that gives the
 * entity a VikingUltimateEffectComponent initialised with both. showUltimateUsed maps the user and
 * the affected tanks to their tank entities and messages the user's entity. objectUnloaded
 * releases both textures by the keys used to fetch them.
 */
package alternativa.tanks.models.tank.ultimate.viking

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.armor.components.ultimate.viking.VikingUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.viking.VikingUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking.IVikingUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking.VikingUltimateModelBase
import tanks.material.paint.TextureResourcesRegistry

class VikingUltimateModel : VikingUltimateModelBase(), IVikingUltimateModelBase, HullConfigProvider, ObjectUnloadListener {

    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // Both textures are resolved before addConfig is called, so the config lambda only
        // captures them.
        val flame = textureResourcesRegistry.get(initParam.flame.data)
        val smoke = textureResourcesRegistry.get(initParam.smoke.data)
        configCollector.addConfig { entity ->
            entity.createComponent(VikingUltimateEffectComponent::class) {
                init(flame, smoke)
            }
        }
    }

    override fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>) {
        val tank = user.adapt(ITankModel::class).tankEntity
        // Each affected tank is adapted the same way as the user, and an empty list gives an empty
        // target list.
        val targets = tanks.map { it.adapt(ITankModel::class).tankEntity }
        tank.send(VikingUltimateActivatedMessage(targets))
    }

    override fun objectUnloaded() {
        textureResourcesRegistry.release(initParam.flame.data)
        textureResourcesRegistry.release(initParam.smoke.data)
    }
}
