/*
 * Builds the locally controlled Shaft weapon by attaching a fixed set of components to a battle
 * entity. The constructor holds all configuration values. Invoking the object with an entity
 * creates each component in turn and passes it its share of that configuration through an init
 * block. Some values go to several components: shaftCC reaches the weapon, camera, aiming
 * controller and HUD, and autoAiming reaches both targeting and aiming.
 */
package alternativa.tanks.battle.weapons.types.shaft

import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.components.DiscreteShotModule
import alternativa.tanks.battle.weapons.components.ResistancePropertyComponent
import alternativa.tanks.battle.weapons.projectile.SingleShotInstantHitModule
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftAimedShotModule
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftAimingController
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftAimingSounds
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftCameraController
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftHUD
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftLocalLaserPointer
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftTargetingSystem
import alternativa.tanks.battle.weapons.types.shaft.components.ShaftWeapon
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.shaft.ShaftSFXData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapons.targeting.TargetHighlightingComponent

import android.graphics.Bitmap

import projects.tanks.battlefield.R
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

import tanks.client.android.ui.resource.EmbeddedResources

/**
 * As a function from entity to Unit, an instance can be passed wherever an entity setup callback
 * is expected. It holds only read-only values, so each call makes the same sequence of component
 * creations.
 */
class LocalShaftConfig(private val weaponCommonData: WeaponCommonData, private val distanceWeakening: DistanceWeakening, private val autoAiming: VerticalAutoAiming, private val shaftCC: ShaftCC, private val shaftSFXData: ShaftSFXData, private val reloadTimeMs: Int, private val laserSpotColor: Int, private val invertVerticalAxis: Boolean, private val aimAssistSettings: AimAssistSettings) : Function1<BattleEntity, Unit> {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<WeaponTrigger>()
        entity.createComponent(ShaftWeapon::class) { init(shaftCC, reloadTimeMs) }
        entity.createComponent<DiscreteShotModule>()
        // Only the full-damage distance is taken from the weakening settings, so targeting
        // receives none of its other values.
        entity.createComponent(ShaftTargetingSystem::class) { init(autoAiming, distanceWeakening.fullDamageDistance, aimAssistSettings) }
        entity.createComponent<SingleShotInstantHitModule>()
        entity.createComponent(TargetHighlightingComponent::class) { init(weaponCommonData.highlightDistance) }
        entity.createComponent(ShaftCameraController::class) { init(shaftCC) }
        entity.createComponent(ShaftAimingController::class) { init(shaftCC, autoAiming, invertVerticalAxis) }
        entity.createComponent<ShaftAimedShotModule>()
        // world resolves from the init block's receiver scope, not from this class. crosshair is
        // passed as a provider function rather than as a bitmap.
        entity.createComponent(ShaftHUD::class) { init(world.effectsTexturesRegistry, shaftCC, crosshair) }
        entity.createComponent(ShaftAimingSounds::class) { init(shaftSFXData) }
        entity.createComponent(ShaftLocalLaserPointer::class) { init(world.effectsTexturesRegistry, laserSpotColor) }
        // Links this entity's resistance handling to the Shaft resistance item property.
        entity.createComponent(ResistancePropertyComponent::class) { init(ItemProperty.SHAFT_RESISTANCE) }
    }

    companion object {
        /**
         * Stored in the companion, so every config instance shares one green crosshair provider.
         */
        private val crosshair: () -> Bitmap = EmbeddedResources.getBitmapProvider(R.raw.aim_cross_green)
    }
}
