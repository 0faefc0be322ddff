/*
 * Builds the hull part of a tank battle entity. collectHullConfig looks up the hull descriptor in
 * the shared parts cache and reads explosion data and engine parameters from other models of the
 * same game object. It then pushes three things into the collector: a tracked chassis physics
 * config, a health component and a visual config. The physics config and the visual config use the
 * same hull descriptor, so both are built from the same 3DS resource. deadColoring exposes the
 * dead texture from the init params.
 */
package alternativa.tanks.models.tank.hullcommon

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.resources.types.TextureResource
import alternativa.tanks.battle.objects.tank.ExplosionData
import alternativa.tanks.battle.objects.tank.TrackedChassisHullConfig
import alternativa.tanks.battle.objects.tank.TrackedChassisVisualConfig
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.tankskin.HullDescriptor
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllHullMaterials
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.TankSkinMaterialsFactory
import alternativa.tanks.battle.utils.get
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.HullConfigProvider
import alternativa.tanks.models.tank.TankColoring
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.models.tank.engine.EngineModel
import alternativa.tanks.models.tank.explosion.ITankExplosionModel
import alternativa.tanks.sfx.LightAnimation
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonCC
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.HullCommonModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.armor.common.IHullCommonModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.engine.EngineCC
import projects.tanks.resources.model.IObject3DS
import projects.tanks.resources.types.Tanks3DSResource

/**
 * Модель корпуса танка. Собирает конфигурацию корпуса для боевой сущности танка.
 */
class HullCommonModel : HullCommonModelBase(), IHullCommonModelBase, HullCommon, HullConfigProvider {

    private val tankPartsCache: TankPartsCache by ServiceDelegate()
    private val materialsFactory: TankSkinMaterialsFactory by ServiceDelegate()

    override val deadColoring: TextureResource
        get() = initParam.deadColoring

    override fun collectHullConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        val initParam: HullCommonCC = initParam
        // The hull mesh comes from the IObject3DS adapter of the current object, so
        // Model.currentObject must be the hull object when this runs.
        val hullResource3DS: Tanks3DSResource = Model.currentObject.adapt(IObject3DS::class).resource3DS
        val hullDescriptor: HullDescriptor = tankPartsCache.getHullDescriptor(hullResource3DS)
        val explosionModel: ITankExplosionModel = Model.currentObject.adapt(ITankExplosionModel::class)
        val explosionData: ExplosionData = explosionModel.explosionData
        // Only the lighting SFX entry keyed "explosion" is taken, and it is wrapped as the light
        // animation played with the explosion.
        val lightAnimation = LightAnimation(initParam.lightingSFXEntity["explosion"])
        // Engine parameters are read from the EngineModel init params of this same object, so the
        // hull object must also carry that model.
        val engineModelCC: EngineCC = Model.currentObject.getInitParam(EngineModel::class)
        configCollector.addConfig(
            TrackedChassisHullConfig.create(
                hullDescriptor,
                initParam,
                explosionData,
                lightAnimation,
                engineModelCC,
                isLocal
            )
        )
        // Health is added as a lambda that creates the component on the entity, rather than as a
        // prebuilt config object.
        configCollector.addConfig { it.createComponent<HealthComponent>() }
        // Coloring comes from the user object, not the hull, so each player's hull gets its own
        // normal and dead textures.
        val coloring: TankColoring = TankColoring(user)
        val materials: AllHullMaterials = materialsFactory.createHullMaterials(hullDescriptor, coloring.coloring, coloring.deadColoring)
        configCollector.addConfig(TrackedChassisVisualConfig(hullDescriptor, materials))
    }
}
