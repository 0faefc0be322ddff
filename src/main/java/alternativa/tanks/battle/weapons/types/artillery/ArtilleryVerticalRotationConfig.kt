/*
 * Sets up vertical aiming for an artillery turret on a battle entity. Each invoke creates the
 * turret, gun parameter, collision geometry, elevation controller, skin updater, direction locker
 * and direction change sound components on that entity. It initializes three of them from the
 * values captured in the constructor. The elevation controller gets the angle limits and starting
 * elevation, plus rotation acceleration and top speed from the shared weapon data.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.weapons.components.TurretCollisionGeometryComponent
import alternativa.tanks.battle.weapons.components.WeaponDirectionChangeSound
import alternativa.tanks.battle.weapons.components.WeaponDirectionControllerLocker
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryElevationController
import alternativa.tanks.battle.weapons.types.artillery.components.ArtilleryGunParams
import alternativa.tanks.battle.weapons.types.artillery.components.ArtillerySkinUpdater
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.common.WeaponCommonData

class ArtilleryVerticalRotationConfig(private val turretDescriptor: TurretDescriptor,
                                      private val elevationAngle: Float,
                                      private val weaponCommonData: WeaponCommonData,
                                      private val minAngle: Float,
                                      private val maxAngle: Float,
                                      private val rotationSound: AudioData
) : Function1<BattleEntity, Unit> {

    /**
     * The block given to createComponent runs init on the new component, so components created
     * without a block get no settings here.
     */
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<TurretComponent> {
            init(turretDescriptor)
        }
        entity.createComponent<ArtilleryGunParams>()
        entity.createComponent<TurretCollisionGeometryComponent>()
        entity.createComponent<ArtilleryElevationController> {
            // The arguments go in this order: min angle, max angle, starting elevation,
            // acceleration, max speed.
            init(minAngle, maxAngle, elevationAngle, weaponCommonData.turretRotationAcceleration, weaponCommonData.maxTurretRotationSpeed)
        }
        entity.createComponent<ArtillerySkinUpdater>()
        entity.createComponent<WeaponDirectionControllerLocker>()
        entity.createComponent<WeaponDirectionChangeSound> {
            init(0.2f, rotationSound)
        }
    }
}
