/*
 * Builds the configuration that turns a shotgun game object into battle entity components.
 * collectWeaponConfig adds the common turret, visual and shotgun configs for every shotgun. For
 * the local player's shotgun it also adds a deferred step that stores the BattleEntity, dispatches
 * the weapon choice to the Redux store, and adds the local turret and shotgun configs. Both
 * shotgun config builders read data by adapting currentObject to other models and by taking init
 * params of ShotgunAimingModel and ShotgunSFXModel. They must therefore run while currentObject is
 * the shotgun object. setRemainingShots uses the stored entity later.
 */
package alternativa.tanks.battle.weapons.types.shotgun.models

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.client.type.getInitParam
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.types.shotgun.PelletDirectionCalculator
import alternativa.tanks.battle.weapons.types.shotgun.config.CommonShotgunConfig
import alternativa.tanks.battle.weapons.types.shotgun.config.LocalShotgunConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx.ShotgunSFXCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.IShotgunShotModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot.ShotgunShotModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class ShotgunModel : ShotgunShotModelBase(), IShotgunShotModelBase, WeaponConfigProvider {

    /**
     * Redux gateway, resolved through ServiceDelegate and used only to announce the local weapon.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    /**
     * Configs are added in call order, so the entity-binding step comes before the local turret
     * and shotgun configs.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, currentObject))
        configCollector.addConfig(getCommonShotgunConfig(isLocal))
        if (isLocal) {
            // The lambda runs later, when currentObject may refer to another object, so the
            // shotgun object is captured now and restored inside the lambda.
            val obj = currentObject
            configCollector.addConfig { entity: BattleEntity ->
                currentObject = obj
                // popObject sits in finally, so it pairs with the assignment above even if putData
                // throws.
                try {
                    putData(BattleEntity::class, entity)
                } finally {
                    popObject()
                }
            }
        }
        // Kept as a second isLocal block after the binding step, so the order in which configs are
        // added stays as written.
        if (isLocal) {
            // Dispatched while configs are collected, so the store names the shotgun as current
            // before any entity is built.
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Shotgun))
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalShotgunConfig())
        }
    }

    override fun setRemainingShots(shots: Int) {
        // Within this class the entity is stored only for the local shotgun. When getData returns
        // null, the safe call drops the shot count and sends nothing.
        getData(BattleEntity::class)?.send(SetRemainingShots(shots))
    }

    /**
     * Each call creates a new PelletDirectionCalculator, so the common and local configs hold
     * separate instances built from the same ShotGunAimingCC.
     */
    private fun getCommonShotgunConfig(isLocal: Boolean): CommonShotgunConfig {
        val commonData = (currentObject.adapt(IWeaponCommonModel::class) as IWeaponCommonModel).commonData
        val distanceWeakening = (currentObject.adapt(IWeaponWeakeningModel::class) as IWeaponWeakeningModel)
                .distanceWeakening
        val shotGunAimingCC = currentObject.getInitParam(ShotgunAimingModel::class) as ShotGunAimingCC
        val pelletDirectionCalculator = PelletDirectionCalculator(shotGunAimingCC)
        return CommonShotgunConfig(
                commonData,
                distanceWeakening,
                currentObject.getInitParam(ShotgunSFXModel::class) as ShotgunSFXCC,
                pelletDirectionCalculator,
                isLocal)
    }

    /**
     * Repeats the lookups of getCommonShotgunConfig and adds reload time, this model's own init
     * param and vertical auto-aiming. It also passes the raw ShotGunAimingCC next to the
     * calculator built from it.
     */
    private fun getLocalShotgunConfig(): LocalShotgunConfig {
        val commonData = (currentObject.adapt(IWeaponCommonModel::class) as IWeaponCommonModel).commonData
        val distanceWeakening = (currentObject.adapt(IWeaponWeakeningModel::class) as IWeaponWeakeningModel)
                .distanceWeakening
        val shotGunAimingCC = currentObject.getInitParam(ShotgunAimingModel::class) as ShotGunAimingCC
        val pelletDirectionCalculator = PelletDirectionCalculator(shotGunAimingCC)
        return LocalShotgunConfig(commonData,
                (currentObject.adapt(IShotModel::class) as IShotModel).reloadMS,
                getInitParam(),
                currentObject.getInitParam(ShotgunSFXModel::class) as ShotgunSFXCC,
                distanceWeakening,
                pelletDirectionCalculator,
                (currentObject.adapt(IVerticalAutoAiming::class) as IVerticalAutoAiming).verticalAutoAiming,
                shotGunAimingCC)
    }
}
