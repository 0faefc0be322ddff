/*
 * Equips tank hulls with the Titan ultimate effect and forwards its activation. collectHullConfig
 * reads a mesh and a texture from the init parameters and registers a config that gives the entity
 * a TitanUltimateEffectComponent built from them, while showUltimateUsed sends the activation to
 * the user's tank entity. The texture is fetched through the registry field and released through
 * it, by the same key, when the object unloads.
 */
package alternativa.tanks.models.tank.ultimate.titan

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameObject
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.battle.armor.components.ultimate.titan.TitanUltimateActivatedMessage
import alternativa.tanks.battle.armor.components.ultimate.titan.TitanUltimateEffectComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan.ITitanUltimateModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan.TitanUltimateModelBase
import tanks.material.paint.TextureResourcesRegistry

class TitanUltimateModel : TitanUltimateModelBase(), ITitanUltimateModelBase, HullConfigProvider, ObjectUnloadListener {

    private val textureResourcesRegistry = TextureResourcesRegistry()

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // Takes the first geosphere object and casts it, so an empty object list or a first object
        // that is not a Mesh throws here.
        val mesh = initParam.geosphere.objects[0] as Mesh
        val texture = textureResourcesRegistry.get(initParam.cell.data, false, false, false)
        configCollector.addConfig { entity ->
            entity.createComponent(TitanUltimateEffectComponent::class) {
                init(texture, mesh)
            }
        }
    }

    override fun objectUnloaded() {
        textureResourcesRegistry.release(initParam.cell.data)
    }

    override fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>) {
        val tank = user.adapt(ITankModel::class).tankEntity
        val targets = tanks.map { it.adapt(ITankModel::class).tankEntity }
        // Only the user's tank entity receives the message, and the targets' entities travel
        // inside it as data.
        tank.send(TitanUltimateActivatedMessage(targets))
    }
}
