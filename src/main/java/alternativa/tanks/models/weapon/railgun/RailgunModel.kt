/*
 * Supplies railgun entity configuration and turns server railgun events into messages on tank
 * entities. collectWeaponConfig adds common turret, visual and railgun configs for every tank. For
 * the local tank it also adds local turret and railgun configs, a RailgunModelCallback tied to the
 * server, a Redux dispatch selecting the railgun, and a step that stores the entity as this weapon
 * object's data. The charge, fire and dummy handlers look up the shooter in the current game
 * mode's tanksOnField and do nothing when it is absent, while immediateReload uses the stored
 * entity instead.
 */
package alternativa.tanks.models.weapon.railgun

import alternativa.ServiceDelegate
import alternativa.client.type.IGameObject
import alternativa.client.type.NullGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.DummyShotMessage
import alternativa.tanks.battle.weapons.messages.ImmediateReloadMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.railgun.CommonRailgunConfig
import alternativa.tanks.battle.weapons.types.railgun.LocalRailgunConfig
import alternativa.tanks.battle.weapons.types.railgun.RailgunRemoteShotResult
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunChargeMessage
import alternativa.tanks.battle.weapons.types.railgun.messages.RailgunRemoteShotMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.remote.HitMessageHelper
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.IRailgunModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.railgun.RailgunModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

/**
 * RailgunModel is responsible for railgun weapon configuration and interaction client <--> server.
 *
 * It also forwards shots received from the server to the tank entities for remote hits
 * and hit visual effects on remote tanks.
 */
class RailgunModel : RailgunModelBase(), IRailgunModelBase, WeaponConfigProvider {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)

    /**
     * This is re-read from the battle world on every access, so it always reflects the world's
     * current base game mode.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    /**
     * A scratch vector is reused for every target's global hit point, so each result is cloned
     * before it is stored.
     */
    private val targetHitPoint: Vector3 = Vector3()

    /**
     * One result object backs the single reusable message; fire fills it, sends it and clears it,
     * so its contents are meaningful only during that send.
     */
    private val remoteShotResult: RailgunRemoteShotResult = RailgunRemoteShotResult()
    private val remoteShotMessage: RailgunRemoteShotMessage = RailgunRemoteShotMessage(remoteShotResult)

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        with(configCollector) {
            addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
            addConfig(getCommonTurretVisualConfig(user, currentObject))
            addConfig(getCommonRailgunConfig())
            if (isLocal) {
                addConfig(LocalRotatingTurretConfig())
                addConfig(getLocalRailgunConfig())
                addConfig(getLocalRailgunModelConfig())
                gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Railgun))
                // currentObject is captured because the lambda runs later, when the current object
                // may differ. Re-pushing it makes putData store the entity on this weapon object,
                // where immediateReload later finds it with getData.
                val weaponObject = currentObject
                addConfig { entity ->
                    currentObject = weaponObject
                    try {
                        putData(BattleEntity::class, entity)
                    } finally {
                        popObject()
                    }
                }
            }
        }
    }

    private fun getCommonRailgunConfig(): (BattleEntity) -> Unit {
        // Model data is read from the weapon object when the config is built, not when it is
        // applied to an entity.
        val commonData = currentObject.adapt(IWeaponCommonModel::class).commonData
        val sfxData = currentObject.adapt(IRailgunSFXModel::class).sfxData
        return CommonRailgunConfig(commonData, initParam, sfxData)
    }

    private fun getLocalRailgunConfig(): (BattleEntity) -> Unit {
        val commonData = currentObject.adapt(IWeaponCommonModel::class).commonData
        val reloadMS = currentObject.adapt(IShotModel::class).reloadMS
        val verticalAutoAiming = currentObject.adapt(IVerticalAutoAiming::class).verticalAutoAiming
        val settings: AimAssistSettings = DefaultAimAssistSettings
        return LocalRailgunConfig(commonData, initParam, reloadMS, verticalAutoAiming, settings)
    }

    private fun getLocalRailgunModelConfig(): (BattleEntity) -> Unit {
        // The weapon object is captured now because the returned lambda runs later, when the
        // callback component is created on the entity.
        val weaponObject = currentObject
        return {
            it.createComponent(RailgunModelCallback::class) {
                init(weaponObject, server)
            }
        }
    }

    override fun startCharging(shooter: IGameObject) {
        // Charge events for tanks not registered on the field are ignored.
        val tank = tanksOnField.getTank(shooter.id)
        if (tank != null) {
            tank.send(RailgunChargeMessage)
        }
    }

    /**
     * Processes shoot for railgun.
     * Player shoots or received shoot of one of remote tanks.
     *
     * @param shooter a shooter in the battle
     * @param staticHitPoint a static hit
     * @param targets a list of tanks hit by rails
     * @param targetHitPoints hit points in the target tanks
     */
    override fun fire(shooter: IGameObject, staticHitPoint: Vector3?, targets: List<IGameObject?>?, targetHitPoints: List<Vector3>?) {
        val tank = tanksOnField.getTank(shooter.id)
        if (tank != null) {
            tank.send(ShotMessage.get(0))

            // The result is cleared before filling as well as after sending, so a new shot never
            // inherits targets from a previous one.
            remoteShotResult.clear()

            remoteShotResult.staticHitPoint = staticHitPoint

            if (staticHitPoint != null) {
                // A static hit sends its own hit message to the shooter's tank, separate from the
                // combined remote-shot message.
                HitMessageHelper.sendStaticHitMessage(staticHitPoint, tank)
            }

            if (targets != null) {
                targets.forEachIndexed { i, target ->
                    if (target != null && target != NullGameObject) {
                        val targetTank = tanksOnField.getTank(target.id)

                        if (targetTank != null) {
                            val targetBody = targetTank.getComponent(TankBodyComponent::class).tankBody.body
                            // When any target resolves to a tank, targetHitPoints must be non-null
                            // and at least as long as targets. The hit message receives the local
                            // hit point, while the result receives the global one.
                            HitMessageHelper.sendTankHitMessage(target, targetHitPoints!![i], tank)
                            remoteShotResult.targetsBodies.add(targetBody)
                            // The target body converts the local hit point to world space, so
                            // targetsBodies and targetsHitPoints share indexes.
                            targetBody.localToGlobal(targetHitPoints[i], targetHitPoint)
                            remoteShotResult.targetsHitPoints.add(targetHitPoint.clone())
                        }
                    }
                }
            }

            // A single combined message carries every resolved target after the loop, rather than
            // one message per hit.
            tank.send(remoteShotMessage)
            remoteShotResult.clear()
        }
    }

    override fun fireDummy(shooter: IGameObject) {
        val tank = tanksOnField.getTank(shooter.id)
        if (tank != null) {
            tank.send(DummyShotMessage.get(0))
        }
    }

    override fun immediateReload() {
        // The safe call does nothing until the local config lambda has stored the entity.
        getData(BattleEntity::class)?.send(ImmediateReloadMessage())
    }
}
