/*
 * Older dictator ultimate effect. Each tank's hull config gets an UltimateEffectComponent built
 * from the activation sound. showUltimateUsed sends an UltimateActivatedMessage carrying the
 * activator's id, first to the activator and then to each other inspired tank with a loaded
 * entity.
 */
package alternativa.tanks.models.tank.ultimate.dictator_old

import alternativa.client.type.IGameObject
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.ultimate.UltimateActivatedMessage
import alternativa.tanks.sfx.UltimateEffectComponent
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old.DictatorUltimateOldStyleModelBase
import projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old.IDictatorUltimateOldStyleModelBase

class DictatorUltimateOldStyleModel : DictatorUltimateOldStyleModelBase(), IDictatorUltimateOldStyleModelBase, HullConfigProvider {
    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val initParam = initParam
        configCollector.addConfig { tank ->
            tank.createComponent(UltimateEffectComponent::class) {
                init(initParam.activateSound.audioData)
            }
        }
    }

    override fun showUltimateUsed(tankObject: IGameObject, tanksInspired: List<IGameObject>) {
        val tankModel = tankObject.adapt(ITankModel::class)
        val entity = tankModel.tankEntity
        // The activator is messaged directly even if it is absent from tanksInspired, and the id
        // filter below stops it from being messaged twice.
        entity.send(UltimateActivatedMessage(tankObject.id))
        // The activating tank has already been notified; skip it and tanks without a loaded entity
        val otherTanks = tanksInspired.filter { it.id != tankObject.id }.mapNotNull { it.adapt(ITankModel::class).tankEntityOrNull }
        // For example, with the activator and two others inspired and one of those unloaded, two
        // messages go out in all, both carrying the activator's id.
        for (tank in otherTanks) {
            tank.send(UltimateActivatedMessage(tankObject.id))
        }
    }
}
