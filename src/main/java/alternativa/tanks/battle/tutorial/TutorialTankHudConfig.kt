/*
 * Attaches the tutorial tank's HUD to a battle entity when this config is called as a function on
 * it. Each HUD component is created on the entity and set up from one of three inputs: the battle
 * HUD service's layout parameters, the shared HUD textures, or the redux gateway. The health bar,
 * weapon status and supply message components take no setup.
 */
package alternativa.tanks.battle.tutorial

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
import alternativa.tanks.battle.objects.tank.hud.WeaponStatusHudComponent
import alternativa.tanks.battle.objects.tank.hud.texture
import alternativa.tanks.battle.objects.tank.hud.supplymessage.SupplyMessageComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.services.hud.BattleHudService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettingsWithConstImpl

import tanks.client.html5.lobby.redux.TOState

/**
 * The class implements the function type (BattleEntity) -> Unit, so an instance can be passed
 * anywhere an entity configurator lambda is expected.
 */
class TutorialTankHudConfig(
        private val hudTextures: TankHudTextures,
        private val battleHudService: BattleHudService,
        private val gateway: ReduxToModelGateway<TOState>) : (BattleEntity) -> Unit {

    /**
     * Each call creates a fresh set of components on the given entity.
     */
    override fun invoke(entity: BattleEntity) {
        entity.createComponent<CameraPointerInputComponent> {
            init(battleHudService.viewportParams)
        }
        entity.createComponent<TankHudComponent> {
            init(hudTextures)
        }
        entity.createComponent<HealthBarComponent>()
        entity.createComponent<WeaponStatusHudComponent>()
        entity.createComponent<JoystickHudComponent> {
            init(battleHudService.joystickParams)
        }
        // Only the supplies HUD receives the redux gateway, which it gets together with its layout
        // parameters.
        entity.createComponent<SuppliesHudComponent> {
            init(gateway, battleHudService.suppliesParams)
        }
        entity.createComponent<SupplyMessageComponent>()
        // A new control settings object is made on each invoke, and only its turret value is used,
        // by the shot button below.
        val settings = InternalControlSettingsWithConstImpl()
        entity.createComponent<ShotButtonComponent> {
            init(battleHudService.shotButtonParams, settings.turret)
        }
        // The generic button is tied to the CENTER_TURRET key and the centering texture. Its
        // visibility is switched by the ShowCenteringButton and HideCenteringButton command
        // classes it is given.
        entity.createComponent<HudButtonComponent> {
            init(battleHudService.centeringButtonParams, DeviceKey.CENTER_TURRET, hudTextures.centeringButton.texture,
                    showCommandClass = ShowCenteringButton::class, hideCommandClass = HideCenteringButton::class)
        }
    }
}
