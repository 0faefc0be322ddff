/*
 * Connects the flamethrower weapon object to the battle world. When the object loads, it converts
 * the range to client scale and stores the cone shape. Fire start and stop are forwarded as
 * messages to the shooter's tank. When a tank entity is set up, config functions are gathered for
 * it. The local player's tank also gets firing data, a component that sends fire and hit commands
 * to the server, and a Redux update of the current weapon. localFirebirdConfig reads the stored
 * ConicAreaData, so objectLoaded has to run before config is collected for a local tank.
 */
package alternativa.tanks.models.weapon.flamethrower

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.stream.messages.StartFireMessage
import alternativa.tanks.battle.weapons.stream.messages.StopFireMessage
import alternativa.tanks.battle.weapons.types.firebird.CommonFirebirdConfig
import alternativa.tanks.battle.weapons.types.firebird.LocalFirebirdConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.shared.streamweapon.StreamWeaponModelComponent
import alternativa.tanks.models.weapon.shared.streamweapon.StreamWeaponServer
import alternativa.tanks.models.weapon.streamweapon.IStreamWeaponModel
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.FlameThrowerModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower.IFlameThrowerModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class FlamethrowerModel : FlameThrowerModelBase(), IFlameThrowerModelBase, ObjectLoadListener, WeaponConfigProvider {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleService: BattleService by ServiceDelegate()
    /**
     * Looked up again on each access, so it always reflects the world's current base game mode.
     */
    private val tanksOnField: TanksOnFieldRegistry get() = battleService.world.getBaseGameMode().tanksOnField

    override fun objectLoaded() {
        with(initParam) {
            // Overwrites range in the init params with the scaled value. Running this a second
            // time would scale the range again.
            range = range.toClientScale()
            // Stored so that localFirebirdConfig can fetch it later with getMandatoryData.
            val data = ConicAreaData(coneAngle, range)
            putData(ConicAreaData::class, data)
        }
    }

    override fun startFire(shooter: IGameObject) {
        // If the shooter has no tank on the field, the safe call skips sending and nothing
        // happens.
        val tank = tanksOnField.getTank(shooter.id)
        tank?.send(StartFireMessage)
    }

    override fun stopFire(shooter: IGameObject) {
        val tank = tanksOnField.getTank(shooter.id)
        tank?.send(StopFireMessage)
    }

    /**
     * Every tank gets the common turret, visual and firebird configs. Only the local one gets the
     * client-side firing logic and the server link.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        with(configCollector) {
            addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
            addConfig(getCommonTurretVisualConfig(user, currentObject))
            addConfig(commonFirebirdConfig)

            if (isLocal) {
                addConfig(LocalRotatingTurretConfig())
                addConfig(localFirebirdConfig)
                addConfig(localFlamethrowerModelConfig)
                // Marks the flamethrower as the current weapon in the Redux state each time a
                // local tank is configured.
                gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Flamethrower))
            }
        }
    }

    /**
     * Each access builds a new config from the current init params and the SFX model's data.
     */
    private val commonFirebirdConfig: (BattleEntity) -> Unit
        get() = with(initParam) {
            CommonFirebirdConfig(this, currentObject.adapt(IFlamethrowerSFXModel::class).sfxData)
        }

    private val localFirebirdConfig: (BattleEntity) -> Unit
        get() = with(currentObject) {
            // Pulls the common, stream and cone data from adapters on the current object. A
            // missing ConicAreaData makes getMandatoryData fail.
            LocalFirebirdConfig(
                    adapt(IWeaponCommonModel::class).commonData,
                    adapt(IStreamWeaponModel::class).streamWeaponData,
                    getMandatoryData(ConicAreaData::class)
            )
        }

    private val localFlamethrowerModelConfig: (BattleEntity) -> Unit
        get() {
            // Copying currentObject into a local value keeps the lambda below tied to this object,
            // even if the property points elsewhere when the lambda runs later.
            val currentObject = currentObject
            // A small adapter that forwards each fire and hit command with its arguments unchanged
            // to this model's server.
            val weaponServer = object : StreamWeaponServer {
                override fun startFireCommand(time: Int) {
                    server.startFireCommand(time)
                }

                override fun stopFireCommand(time: Int) {
                    server.stopFireCommand(time)
                }

                override fun hitCommand(time: Int, targets: List<IGameObject>,
                                        incarnations: List<Short>,
                                        positions: List<Vector3>,
                                        hitPointsWorld: List<Vector3>) {
                    server.hitCommand(time, targets, incarnations, positions, hitPointsWorld)
                }
            }

            // Nothing is created until the collector applies the lambda to an entity. At that
            // point it adds a StreamWeaponModelComponent set up with the captured object and
            // server adapter.
            return { battleEntity: BattleEntity ->
                battleEntity.createComponent(StreamWeaponModelComponent::class) {
                    init(currentObject, weaponServer)
                }
            }
        }
}
