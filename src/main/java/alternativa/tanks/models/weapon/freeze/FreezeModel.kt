/*
 * Client-side model for the freeze weapon. On load it scales the cone damage range and stores it
 * as ConicAreaData. When a tank entity is assembled, it supplies configs as functions applied to
 * the BattleEntity. Every tank gets the shared turret, visual and freeze configs. The local
 * player's tank also gets turret-control, targeting and stream-component configs, and the Redux
 * store is told that Freeze is the current weapon. Fire start and stop events from the server are
 * forwarded as messages to the shooter's tank on the field.
 */
package alternativa.tanks.models.weapon.freeze

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.freeze.CommonFreezeConfig
import alternativa.tanks.battle.weapons.types.freeze.LocalFreezeConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.streamweapon.IStreamWeaponModel
import alternativa.tanks.models.weapon.shared.streamweapon.StreamWeaponModelComponent
import alternativa.tanks.models.weapon.shared.streamweapon.StreamWeaponServer
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.FreezeModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze.IFreezeModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class FreezeModel : FreezeModelBase(), IFreezeModelBase, ObjectLoadListener, WeaponConfigProvider {

    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val battleService by ServiceDelegate<BattleService>()

    private fun getTanksOnField(): TanksOnFieldRegistry {
        return battleService.world.getBaseGameMode().tanksOnField
    }

    /**
     * Writes the client-scale range back into initParam, so later readers of initParam see the
     * scaled value. This includes the object handed to CommonFreezeConfig. It must run before
     * localFreezeConfig is read, because that getter requires ConicAreaData.
     */
    override fun objectLoaded() {
        val damageAreaRange = initParam.damageAreaRange.toClientScale()
        initParam.damageAreaRange = damageAreaRange
        putData(ConicAreaData(initParam.damageAreaConeAngle, damageAreaRange))
    }

    /**
     * Each config is collected as a function and applied to the entity later. The three common
     * configs are added for every tank. The local-only branch also sets the UI weapon state, so it
     * fires only for the player's own tank.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(Model.currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, Model.currentObject))
        configCollector.addConfig(commonFreezeConfig)
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(localFreezeConfig)
            configCollector.addConfig(localFreezeModelConfig)
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Freeze))
        }
    }

    /**
     * Captures Model.currentObject into self while the getter runs, because the returned lambda
     * runs later when the current object may differ. The StreamWeaponServer object forwards stop,
     * start and hit commands unchanged to this model's server.
     */
    private val localFreezeModelConfig: (BattleEntity) -> Unit
        private get() {
            val self: IGameObject = Model.currentObject
            val substitute = object : StreamWeaponServer {
                override fun stopFireCommand(time: Int) {
                    server.stopFireCommand(time)
                }

                override fun startFireCommand(time: Int) {
                    server.startFireCommand(time)
                }

                override fun hitCommand(time: Int, targets: List<IGameObject>, incarnations: List<Short>, positions: List<Vector3>, hitPointsWorld: List<Vector3>) {
                    server.hitCommand(time, targets, incarnations, positions, hitPointsWorld)
                }
            }
            return {
                it.createComponent(StreamWeaponModelComponent::class) { init(self, substitute) }
            }
        }

    /**
     * Reads sfxData through the IFreezeSFXModel adapter of the same object. The getter builds a
     * new CommonFreezeConfig on each access.
     */
    private val commonFreezeConfig: (BattleEntity) -> Unit
        private get() {
            val self: IGameObject = Model.currentObject
            val sfxModel = self.adapt(IFreezeSFXModel::class)
            return CommonFreezeConfig(initParam, sfxModel.sfxData)
        }

    /**
     * getMandatoryData requires the ConicAreaData stored in objectLoaded.
     */
    private val localFreezeConfig: (BattleEntity) -> Unit
        private get() {
            val self: IGameObject = Model.currentObject
            val commonModel = self.adapt(IWeaponCommonModel::class)
            val streamWeaponModel = self.adapt(IStreamWeaponModel::class)
            val conicAreaData = getMandatoryData(ConicAreaData::class)
            return LocalFreezeConfig(commonModel.commonData, streamWeaponModel.streamWeaponData, conicAreaData)
        }

    /**
     * If no tank with the shooter's id is on the field, the call returns without sending anything.
     */
    override fun startFire(shooter: IGameObject) {
        (getTanksOnField().getTank(shooter.id) ?: return).send(StartFireMessage)
    }

    /**
     * Same lookup as startFire. A missing tank is silently ignored.
     */
    override fun stopFire(shooter: IGameObject) {
        (getTanksOnField().getTank(shooter.id) ?: return).send(StopFireMessage)
    }
}
