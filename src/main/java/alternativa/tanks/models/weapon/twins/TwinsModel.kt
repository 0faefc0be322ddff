/*
 * Builds the battle entity setup for the twins weapon and passes server shot events on to tanks on
 * the field. On load, distance, speed and shell radius are converted to client scale.
 * collectWeaponConfig then adds the configs that every tank gets. For the player's own tank it
 * also adds local-only configs and records the weapon in redux state. The config builders read
 * sibling models through Model.currentObject, so they depend on which object is current when they
 * run. fire and fireDummy find the shooter's tank and send it messages, and do nothing if that
 * tank is not on the field.
 */
package alternativa.tanks.models.weapon.twins

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellSplashImpactSource
import alternativa.tanks.battle.weapons.types.twins.CommonTwinsConfig
import alternativa.tanks.battle.weapons.types.twins.LocalTwinsConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.ITwinsModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins.TwinsModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class TwinsModel : TwinsModelBase(), ITwinsModelBase, ObjectLoadListener, WeaponConfigProvider {
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val battleService by ServiceDelegate<BattleService>()
    /**
     * The getter runs on every access, so it always reads the current battle world's base game
     * mode rather than a cached registry.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    override fun objectLoaded() {
        // Convert server-side distances to client scale
        val tempInitParam = getInitParam()
        // The fields are overwritten in place, so running these steps again would scale the values
        // a second time.
        tempInitParam.distance = tempInitParam.distance.toClientScale()
        tempInitParam.speed = tempInitParam.speed.toClientScale()
        tempInitParam.shellRadius = tempInitParam.shellRadius.toClientScale()
    }

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // The rotating turret, visual and common twins configs are added for every tank. The block
        // below adds configs only for the locally controlled tank.
        configCollector.addConfig(getCommonRotatingTurretConfig(Model.currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, Model.currentObject))
        configCollector.addConfig(getCommonTwinsConfig(isLocal))
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalTwinsConfig())
            configCollector.addConfig(getLocalTwinsModelConfig())
            // Redux state is told the current weapon is Twins only when the local tank's config is
            // collected.
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Twins))
        }
    }

    /**
     * The initialisers for the extra shell components are built first and passed into
     * CommonTwinsConfig together with the shared weapon data.
     */
    private fun getCommonTwinsConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val twinsInitParam = getInitParam()
        val twinsSFXData = Model.currentObject.adapt(ITwinsSFXModel::class).loadSFXData()
        val commonData = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val distanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening
        val additionalShellsConfig = getAdditionalShellConfig(isLocal)
        return CommonTwinsConfig(twinsInitParam, twinsSFXData, commonData, distanceWeakening, additionalShellsConfig, isLocal)
    }

    /**
     * The composite can hold zero, one or two initialisers. The splash impact source is added only
     * when the Splash model has parameters, and the shell callback only for the local tank. A
     * remote tank without splash gets an empty composite.
     */
    private fun getAdditionalShellConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val configList = ArrayList<(BattleEntity) -> Unit>()
        val twinsSplashParams = Model.currentObject.adapt(Splash::class).splashParams
        if (twinsSplashParams != null) {
            val distanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class)
                    .distanceWeakening
            // The splash parameters and weakening are read now and captured by the lambda, because
            // the lambda runs later when the entity is built.
            configList.add {
                it.createComponent(RaycastShellSplashImpactSource::class) {
                    init(twinsSplashParams, distanceWeakening)
                }
            }
        }
        if (isLocal) {
            // Model.currentObject is copied into a val so the deferred lambda uses this weapon
            // object, not whatever object is current when it runs.
            val weaponObject = Model.currentObject
            configList.add {
                it.createComponent(TwinsShellModelCallback::class) {
                    // The last argument tells the callback whether a splash impact source was
                    // configured.
                    init(weaponObject, server, twinsSplashParams != null)
                }
            }
        }
        return CompositeEntityConfig(configList)
    }

    private fun getLocalTwinsConfig(): (BattleEntity) -> Unit {
        val commonWeaponData = Model.currentObject.adapt(IWeaponCommonModel::class).commonData
        val reloadMS = Model.currentObject.adapt(IShotModel::class).reloadMS
        val verticalAutoAiming = Model.currentObject.adapt(IVerticalAutoAiming::class).verticalAutoAiming
        val distanceWeakening = Model.currentObject.adapt(IWeaponWeakeningModel::class).distanceWeakening
        return LocalTwinsConfig(commonWeaponData, reloadMS, verticalAutoAiming, distanceWeakening)
    }

    private fun getLocalTwinsModelConfig(): (BattleEntity) -> Unit {
        val weapon = Model.currentObject
        // The weapon object is captured here for the same reason as in getAdditionalShellConfig,
        // since the component is created later.
        return {
            it.createComponent(TwinsWeaponModelCallback::class) {
                init(weapon, server)
            }
        }
    }

    /**
     * The shot message is sent before the shell creation message, both for the same barrel and
     * using the direction the server supplied.
     */
    override fun fire(shooter: IGameObject, barrel: Byte, shotId: Int, shotDirection: Vector3) {
        tanksOnField.getTank(shooter.id)?.run {
            send(ShotMessage.get(barrel))
            send(CreateShellMessage.get(-1, barrel, shotDirection))
        }
    }

    /**
     * A dummy shot sends only the shot message, so no shell is created for it.
     */
    override fun fireDummy(shooter: IGameObject, barrel: Byte) {
        tanksOnField.getTank(shooter.id)?.run {
            send(ShotMessage.get(barrel))
        }
    }
}
