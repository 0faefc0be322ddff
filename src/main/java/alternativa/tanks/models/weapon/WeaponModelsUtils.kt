/*
 * Builds turret setup functions for battle entities from a weapon's game object. Each builder
 * looks up the turret descriptor through the shared parts cache using the weapon's 3DS resource.
 * It gathers further data by adapting the weapon object to model interfaces. It returns a config
 * object, typed as (BattleEntity) -> Unit, for the caller to apply to an entity later.
 */
package alternativa.tanks.models.weapon

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretVisualConfig
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.TankSkinMaterialsFactory
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.weapons.CommonRotatingTurretConfig
import alternativa.tanks.battle.weapons.components.RotatingTurretParamsCalculator
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.TankColoring
import alternativa.tanks.models.tank.TankPartsCache
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.common.WeaponSound
import projects.tanks.resources.model.IObject3DS
import kotlin.reflect.KClass

private val tankPartsCache: TankPartsCache by ServiceDelegate()
private val materialsFactory: TankSkinMaterialsFactory by ServiceDelegate()

fun getTurretDescriptor(weaponObject: IGameObject): TurretDescriptor {
    val resource3DS = weaponObject.adapt(IObject3DS::class).resource3DS
    return tankPartsCache.getTurretDescriptor(resource3DS)
}

fun getCommonRotatingTurretConfig(weaponObject: IGameObject,
                                  isLocal: Boolean,
                                  rotatingParamsCalculator: KClass<out EntityComponent> = RotatingTurretParamsCalculator::class): (BattleEntity) -> Unit {
    val turretDescriptor = getTurretDescriptor(weaponObject)
    val commonData = weaponObject.adapt(IWeaponCommonModel::class).commonData
    val turretRotationSound = weaponObject.adapt(WeaponSound::class).turretRotationSound

    // The fourth argument is the inverse of isLocal, so it is true only for turrets that are not
    // local.
    return CommonRotatingTurretConfig(turretDescriptor, commonData, turretRotationSound, !isLocal, rotatingParamsCalculator)
}

fun getCommonTurretVisualConfig(user: IGameObject, weapon: IGameObject): (BattleEntity) -> Unit {
    val coloring = TankColoring(user)
    val turretDescriptor = getTurretDescriptor(weapon)
    val resource3DS = weapon.adapt(IObject3DS::class).resource3DS
    // The materials take both the live and the dead coloring, and both come from the user object
    // rather than the weapon.
    val materials = materialsFactory.createTurretMaterials(turretDescriptor, coloring.coloring, coloring.deadColoring)

    return CommonTurretVisualConfig(resource3DS, materials)
}
