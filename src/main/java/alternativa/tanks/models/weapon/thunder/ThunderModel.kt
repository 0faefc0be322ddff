/*
 * Builds the Thunder weapon's battle configuration and turns shots reported by the server into
 * messages on the shooter's tank entity. collectWeaponConfig adds common turret, visual and
 * Thunder configs for every tank. For the local tank it also adds local configs, a
 * ThunderModelComponent factory and a redux action that marks Thunder as the current weapon. The
 * shoot handlers find the shooter's tank in the current game mode's registry and send a shot
 * message, then a miss, static-hit or tank-hit message. Weapon data is read by adapting
 * currentObject to other models, so these calls rely on it pointing at the Thunder object.
 */
package alternativa.tanks.models.weapon.thunder

import alternativa.client.type.adapt
import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.MissMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.thunder.CommonThunderConfig
import alternativa.tanks.battle.weapons.types.thunder.LocalThunderConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.remote.HitMessageHelper
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.tanks.models.weapon.splash.SplashParams
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder.IThunderModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder.ThunderModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class ThunderModel : ThunderModelBase(), IThunderModelBase, WeaponConfigProvider {

    /**
     * Redux gateway, used in this class only to publish the local player's current weapon.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val battleService by ServiceDelegate<BattleService>()
    /**
     * This is a getter, not a stored value, so the registry is looked up again from the battle
     * world's game mode on every access.
     */
    private val tanksOnField: TanksOnFieldRegistry get() = battleService.world.getBaseGameMode().tanksOnField

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, currentObject))
        configCollector.addConfig(getCommonThunderConfig(isLocal))
        // Only the player's own tank gets the local rotating turret config, the reload and
        // auto-aim config, and the component that reports shots to the server; other tanks get
        // only the three common configs above.
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalThunderConfig())
            configCollector.addConfig(getLocalThunderModelConfig())
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Thunder))
        }
    }

    /**
     * Gathers common weapon data, distance weakening, splash parameters and effects data from the
     * models reachable through currentObject, and passes isLocal through to the config unchanged.
     */
    private fun getCommonThunderConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val commonData: WeaponCommonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val distanceWeakening: DistanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
        val splashParams: SplashParams = currentObject.adapt<Splash>().splashParams
        val sfxData: ThunderSFXData = currentObject.adapt<ThunderSfx>().sfxData
        return CommonThunderConfig(commonData, distanceWeakening, splashParams, sfxData, isLocal)
    }

    /**
     * Reload time and vertical auto-aiming are read only here, so they are gathered only for the
     * local tank.
     */
    private fun getLocalThunderConfig(): (BattleEntity) -> Unit {
        val commonData: WeaponCommonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val distanceWeakening: DistanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
        val reloadMs = currentObject.adapt<IShotModel>().reloadMS
        val verticalAutoAiming: VerticalAutoAiming = currentObject.adapt<IVerticalAutoAiming>().verticalAutoAiming
        // Aim assist always uses the fixed defaults, not data taken from the weapon object.
        val settings: AimAssistSettings = DefaultAimAssistSettings
        return LocalThunderConfig(commonData, distanceWeakening, reloadMs, verticalAutoAiming, settings)
    }

    private fun getLocalThunderModelConfig(): (BattleEntity) -> Unit {
        // The object is copied into a local so that the lambda uses the object that was current
        // during collection, not whatever currentObject points to when the entity is built.
        val weaponObject = currentObject
        return {
            // Runs later against the built entity; it creates the component and hands it the
            // weapon object and this model's server.
            it.createComponent(ThunderModelComponent::class) {
                init(weaponObject, server)
            }
        }
    }

    /**
     * Shot without a hit: a ShotMessage, then a MissMessage, on the shooter's tank. If the
     * registry has no tank for the shooter id, nothing is sent.
     */
    override fun shoot(shooter: IGameObject) {
        val tank = tanksOnField.getTank(shooter.id)
        tank?.send(ShotMessage.get(0))
        tank?.send(MissMessage)
    }

    /**
     * The shot message is sent before the static hit message; the event is dropped when the
     * shooter has no registered tank.
     */
    override fun shootStatic(shooter: IGameObject, hitPoint: Vector3) {
        val tank = tanksOnField.getTank(shooter.id)
        if (tank != null) {
            tank.send(ShotMessage.get(0))
            HitMessageHelper.sendStaticHitMessage(hitPoint, tank)
        }
    }

    /**
     * relativeHitPoint and the target are passed unchanged to the helper, after the shot message.
     */
    override fun shootTarget(shooter: IGameObject, target: IGameObject, relativeHitPoint: Vector3) {
        val tank = tanksOnField.getTank(shooter.id)
        if (tank != null) {
            tank.send(ShotMessage.get(0))
            HitMessageHelper.sendTankHitMessage(target, relativeHitPoint, tank)
        }
    }
}
