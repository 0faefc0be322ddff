/*
 * Attaches the tank's heads-up display components to a BattleEntity, initialising each one that
 * needs setup in its trailing lambda. The setup values come from the textures, HUD service
 * parameters, store gateway or turret control settings the config holds. The config is itself a
 * function of BattleEntity, so it is applied by calling it with the entity, and all the wiring
 * happens in that one call.
 */
package alternativa.tanks.battle.objects.tank

import alternativa.tanks.battle.objects.tank.hud.CameraPointerInputComponent
import alternativa.tanks.battle.objects.tank.hud.HealthBarComponent
import alternativa.tanks.battle.objects.tank.hud.HideCenteringButton
import alternativa.tanks.battle.objects.tank.hud.HudButtonComponent
import alternativa.tanks.battle.objects.tank.hud.JoystickHudComponent
import alternativa.tanks.battle.objects.tank.hud.ShotButtonComponent
import alternativa.tanks.battle.objects.tank.hud.ShowCenteringButton
import alternativa.tanks.battle.objects.tank.hud.SuppliesHudComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudTextures
import alternativa.tanks.battle.objects.tank.hud.getTexture
import alternativa.tanks.battle.objects.tank.hud.WeaponStatusHudComponent
import alternativa.tanks.battle.objects.tank.hud.supplymessage.SupplyMessageComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.services.hud.BattleHudService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettings

import tanks.client.html5.lobby.redux.TOState

/**
 * Implementing (BattleEntity) -> Unit lets an instance be passed wherever an entity-configuring
 * function is expected.
 */
class TankHudConfig(private val hudTextures: TankHudTextures,
                    private val battleHudService: BattleHudService,
                    private val gateway: ReduxToModelGateway<TOState>,
                    private val turretControlSettings: TurretControlSettings
                    ) : (BattleEntity) -> Unit {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent(TankHudComponent::class) { init(hudTextures) }
        entity.createComponent(HealthBarComponent::class)
        entity.createComponent(WeaponStatusHudComponent::class)
        entity.createComponent(JoystickHudComponent::class) { init(battleHudService.joystickParams) }
        // The supplies HUD is the only component here given the Redux gateway, so it is the one
        // that can reach TOState.
        entity.createComponent(SuppliesHudComponent::class) { init(gateway, battleHudService.suppliesParams) }
        entity.createComponent(SupplyMessageComponent::class)

        // The shot button is the only component that gets the turret control settings, alongside
        // its own layout parameters.
        entity.createComponent(ShotButtonComponent::class) { init(battleHudService.shotButtonParams, turretControlSettings) }

        // The centering button is bound to CENTER_TURRET and names the command classes that show
        // and hide it.
        entity.createComponent(HudButtonComponent::class) { init(
                battleHudService.centeringButtonParams,
                DeviceKey.CENTER_TURRET,
                hudTextures.centeringButton.getTexture(),
                showCommandClass = ShowCenteringButton::class,
                hideCommandClass = HideCenteringButton::class)
        }

        // A second HudButtonComponent, bound to SHOT2. Unlike the centering button it passes no
        // show or hide command classes, so those parameters take the defaults init declares.
        entity.createComponent(HudButtonComponent::class) { init(
                battleHudService.leftShotButtonParams,
                DeviceKey.SHOT2,
                hudTextures.leftShotButton.getTexture())
        }

        entity.createComponent(CameraPointerInputComponent::class) {
            init(battleHudService.viewportParams)
        }
    }
}
