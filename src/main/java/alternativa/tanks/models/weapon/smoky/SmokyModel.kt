/*
 * Configures Smoky weapon entities and turns server shot callbacks into messages on tank entities.
 * collectWeaponConfig adds common configs for every tank. For the local player it also adds local
 * configs and a redux action that marks Smoky as the current weapon. The config builders read
 * adapters from Model.currentObject, so they must run while this weapon's object is current. Shot
 * callbacks look tanks up by object id in the current battle's tanksOnField and send nothing when
 * the shooter is absent.
 */
package alternativa.tanks.models.weapon.smoky

import alternativa.client.type.runInContext
import alternativa.client.type.adapt
import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.smoky.CommonSmokyConfig
import alternativa.tanks.battle.weapons.types.smoky.LocalSmokyConfig
import alternativa.tanks.battle.weapons.types.smoky.messages.SmokyCriticalHitMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.remote.HitMessageHelper
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.smoky.sfx.ISmokySFXModel
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky.ISmokyModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky.SmokyModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class SmokyModel : SmokyModelBase(), ISmokyModelBase, WeaponConfigProvider {
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()
    private val battleService: BattleService by ServiceDelegate()
    /**
     * Re-resolved from the battle world on every read, never cached.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField
    /**
     * Scratch vector overwritten by each shootTarget call.
     */
    private val globalHitPoint = Vector3()

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(Model.currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, Model.currentObject))
        configCollector.addConfig(getCommonSmokyConfig(isLocal))
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalSmokyConfig())
            configCollector.addConfig(getLocalSmokyModelConfig())
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Smoky))
        }
    }

    /**
     * Each adapter is read when this method runs, not when the returned config is applied to an
     * entity.
     */
    private fun getCommonSmokyConfig(isLocal: Boolean): (BattleEntity) -> Unit =
            CommonSmokyConfig(
                    Model.currentObject.adapt<IWeaponCommonModel>().commonData,
                    Model.currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening,
                    Model.currentObject.adapt<ISmokySFXModel>().sfxData,
                    isLocal
            )

    private fun getLocalSmokyConfig(): (BattleEntity) -> Unit =
            LocalSmokyConfig(
                    Model.currentObject.adapt<IWeaponCommonModel>().commonData,
                    Model.currentObject.adapt<IShotModel>().reloadMS,
                    Model.currentObject.adapt<IVerticalAutoAiming>().verticalAutoAiming,
                    Model.currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening,
                    DefaultAimAssistSettings
            )

    private fun getLocalSmokyModelConfig(): (BattleEntity) -> Unit {
        // Captured so the returned lambda uses this weapon object even if Model.currentObject
        // changes before the lambda runs.
        val weaponObject = Model.currentObject
        return { entity ->
            entity.createComponent(SmokyModelCallback::class) { init(weaponObject, this@SmokyModel.server) }
            // Stores the entity under BattleEntity in the weapon object's context;
            // localCriticalHit reads it back with getData.
            weaponObject.runInContext {
                putData(BattleEntity::class, entity)
            }
        }
    }

    override fun shoot(shooter: IGameObject) {
        // Unknown shooter ids are ignored through the safe call.
        tanksOnField.getTank(shooter.id)?.run {
            send(ShotMessage.get(0))
        }
    }

    /**
     * Sends the shot and then a static hit, both on the shooter's tank entity.
     */
    override fun shootStatic(shooter: IGameObject, hitPoint: Vector3) {
        tanksOnField.getTank(shooter.id)?.run {
            send(ShotMessage.get(0))
            HitMessageHelper.sendStaticHitMessage(hitPoint, this)
        }
    }

    override fun shootTarget(shooter: IGameObject, target: IGameObject, hitPoint: Vector3, weakeningCoeff: Float, isCritical: Boolean) {
        tanksOnField.getTank(shooter.id)?.run {
            // If the target is not on the field, nothing is sent, not even the shot message.
            val targetTank = tanksOnField.getTank(target.id)
            if (targetTank != null) {
                val tankBody = targetTank.getComponent(TankBodyComponent::class).body
                tankBody.localToGlobal(hitPoint, globalHitPoint)
                send(ShotMessage.get(0))
                HitMessageHelper.sendTankHitMessage(target, hitPoint, this)
                // The critical-hit message follows the shot and hit messages and names the target
                // tank.
                if (isCritical) {
                    send(SmokyCriticalHitMessage(targetTank))
                }
            }
        }
    }

    override fun localCriticalHit(target: IGameObject) {
        // Nothing is sent when the target is off the field or getData finds no entity, which only
        // the local config lambda stores.
        val tank = tanksOnField.getTank(target.id)
        if (tank != null) {
            getData(BattleEntity::class)?.send(SmokyCriticalHitMessage(tank))
        }
    }
}
