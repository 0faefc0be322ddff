/*
 * Turns a battle entity into the player's tank for the tutorial. The class is a (BattleEntity) ->
 * Unit function. Each call tags the entity and creates its components in sequence. Six of the nine
 * components are set up in an init block; the camera, direction indicator and turnover guard are
 * created without one. The Redux gateway held by the class is passed only to the inventory
 * component.
 */
package alternativa.tanks.battle.tutorial

import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.InventoryComponent
import alternativa.tanks.battle.objects.tank.components.LocalChassisController
import alternativa.tanks.battle.tutorial.bots.BotPrioritiesInfo
import alternativa.tanks.battle.tutorial.tankcomponents.TargetDirectionIndicator
import alternativa.tanks.battle.tutorial.tankcomponents.TargetsTracker
import alternativa.tanks.battle.tutorial.tankcomponents.TurnOverGuard
import alternativa.tanks.battle.weapons.components.ManualWeaponTriggerComponent
import alternativa.tanks.camera.TurretFollowCameraComponent
import alternativa.tanks.entity.BattleEntity

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.shooting.ShootingControlSettingsWithConstImpl

import tanks.client.html5.lobby.redux.TOState

/**
 * Because the class implements the function type, an instance is called as config(entity), and
 * every entity it configures shares the same gateway.
 */
class PlayerTankConfig(private val gateway: ReduxToModelGateway<TOState>) : (BattleEntity) -> Unit {
    companion object {
        /**
         * These two constants are the arguments to BotPrioritiesInfo.init, with accuracy first and
         * interest second; swapping them would swap their meaning.
         */
        private const val BOT_ACCURACY_TO_PLAYER = 0.1F
        private const val BOT_INTEREST_TO_PLAYER = 5F
    }

    override fun invoke(entity: BattleEntity) {
        entity.tag = "LocalTank"
        entity.createComponent(HealthComponent::class) {
            init(2000F)
        }
        entity.createComponent(LocalChassisController::class) {
            // Default chassis settings are passed along with a false flag.
            init(ChassisControlSettings.Default, false)
        }
        entity.createComponent(ManualWeaponTriggerComponent::class) {
            init(ShootingControlSettingsWithConstImpl())
        }
        entity.createComponent(TurretFollowCameraComponent::class)
        entity.createComponent(BotPrioritiesInfo::class) {
            init(BOT_ACCURACY_TO_PLAYER, BOT_INTEREST_TO_PLAYER)
        }
        entity.createComponent(TargetsTracker::class) {
            init(1000)
        }
        entity.createComponent(InventoryComponent::class) {
            // The gateway reaches the inventory here and nowhere else in this class.
            init(gateway)
        }
        entity.createComponent(TargetDirectionIndicator::class)
        entity.createComponent(TurnOverGuard::class)
    }
}
