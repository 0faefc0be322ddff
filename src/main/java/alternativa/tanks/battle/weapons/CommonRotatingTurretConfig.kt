/*
 * Sets up the rotating-turret part of a battle entity. Invoking an instance on an entity creates
 * the turret, its rotation controller, a direction-controller locker, a rotation-params component
 * of the class passed in, the rotation sound and the turret collision geometry. The descriptor,
 * speed limits, sound and smoothing flag are fixed when the instance is built, so one instance can
 * configure several entities the same way.
 */
package alternativa.tanks.battle.weapons

import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.objects.tank.tankskin.turret.TurretDescriptor
import alternativa.tanks.battle.weapons.components.TurretCollisionGeometryComponent
import alternativa.tanks.battle.weapons.components.WeaponDirectionChangeSound
import alternativa.tanks.battle.weapons.components.WeaponDirectionControllerLocker
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.common.WeaponCommonData
import kotlin.reflect.KClass

class CommonRotatingTurretConfig(
        private val turretDescriptor: TurretDescriptor,
        private val weaponCommonData: WeaponCommonData,
        private val rotationSound: AudioData,
        private val smoothInterpolatedDirection: Boolean,
        private val rotatingParamsClass: KClass<out EntityComponent>
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        entity.createComponent(TurretComponent::class) {
            init(turretDescriptor)
        }
        // Rotation acceleration and top speed come from the weapon's common data, not from the
        // turret descriptor.
        entity.createComponent(TurretController::class) {
            init(
                    weaponCommonData.turretRotationAcceleration,
                    weaponCommonData.maxTurretRotationSpeed,
                    smoothInterpolatedDirection
            )
        }
        entity.createComponent<WeaponDirectionControllerLocker>()
        entity.createComponent(rotatingParamsClass)
        entity.createComponent(WeaponDirectionChangeSound::class) {
            init(0.2f, rotationSound)
        }
        entity.createComponent<TurretCollisionGeometryComponent>()
    }
}
