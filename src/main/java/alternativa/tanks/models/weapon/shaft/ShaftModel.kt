/*
 * Connects the shaft weapon's server model to client battle entities. On load it rescales the init
 * parameters in place. When a tank is assembled, it gives the config collector common turret,
 * visual and shaft configs, plus local-only configs for the player's own tank. Server aiming and
 * firing calls find the shooter's tank in the field registry and become entity messages. fire
 * scales impact force by the factor applied to aimingImpact at load, so the two can be compared to
 * choose an aimed hit or an ordinary one.
 */
package alternativa.tanks.models.weapon.shaft

import alternativa.client.type.event
import alternativa.client.type.adapt
import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.localToGlobal
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.TanksOnFieldRegistry
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.DefaultAimAssistSettings
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.types.shaft.CommonShaftConfig
import alternativa.tanks.battle.weapons.types.shaft.LocalShaftConfig
import alternativa.tanks.battle.weapons.types.shaft.messages.AimedTankHitMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.AimingActivationMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.laser.LaserPointer
import alternativa.tanks.models.weapon.remote.HitMessageHelper
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.weakening.IWeaponWeakeningModel
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.IShaftModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftCC
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft.ShaftModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

class ShaftModel : ShaftModelBase(), IShaftModelBase, ObjectLoadListener, WeaponConfigProvider {

    private val battleService by ServiceDelegate<BattleService>()
    private val store by ServiceDelegate<Store<TOState>>()
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    /**
     * Resolved on each access through the current world's base game mode.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    /**
     * Scales initParam in place, so running this twice on one object would scale the fields twice.
     */
    override fun objectLoaded() {
        prepareShaftCCForClient(initParam)
    }

    /**
     * Local configs and the Redux dispatch of Shaft as the current weapon happen only for the
     * player's own tank; the laser pointer config is collected in both cases.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, currentObject))
        configCollector.addConfig(getCommonShaftConfig(isLocal))

        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalShaftConfig())
            configCollector.addConfig(getLocalShaftModelConfig())
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Shaft))
        }

        (currentObject.event<LaserPointer>()).collectLaserPointerConfig(configCollector, isLocal)
    }

    /**
     * Gathers data from sibling models adapted on the same object into a CommonShaftConfig, which
     * is returned as a function applied to the entity.
     */
    private fun getCommonShaftConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        val commonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val distanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
        val sfxData = currentObject.adapt<IShaftSFXModel>().sfxData
        return CommonShaftConfig(commonData, distanceWeakening, initParam, sfxData, isLocal)
    }

    /**
     * The inverted mouse Y setting is read once here, when configs are collected, and passed in as
     * a value. Aim assist always uses the defaults.
     */
    private fun getLocalShaftConfig(): (BattleEntity) -> Unit {
        val commonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val distanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
        val verticalAutoAiming = currentObject.adapt<IVerticalAutoAiming>().verticalAutoAiming
        val sfxData = currentObject.adapt<IShaftSFXModel>().sfxData
        val reloadMS = currentObject.adapt<IShotModel>().reloadMS
        val mouseYInverseShaftAim = store.state.settings.controlsSettings.mouseYInverseShaftAim
        val settings: AimAssistSettings = DefaultAimAssistSettings
        return LocalShaftConfig(commonData, distanceWeakening, verticalAutoAiming, initParam, sfxData, reloadMS, 0xFF0000, mouseYInverseShaftAim, settings)
    }

    private fun getLocalShaftModelConfig(): (BattleEntity) -> Unit {
        // Copied into a local so the lambda keeps the object current at collection time instead of
        // reading the property when the entity runs it.
        val currentObject = currentObject
        return {
            it.createComponent(ShaftModelComponent::class) { init(currentObject, server) }
        }
    }

    /** Starts manual targeting on the shooter's tank.
     */
    override fun activateManualTargeting(shooter: IGameObject) {
        // Does nothing if the shooter has no tank on the field; activation is sent before the
        // start message.
        tanksOnField.getTank(shooter.id)?.let { tank ->
            tank.send(AimingActivationMessage)
            tank.send(StartAimingMessage)
        }
    }

    /** Stops manual targeting on the shooter's tank.
     */
    override fun stopManulaTargeting(shooter: IGameObject) {
        tanksOnField.getTank(shooter.id)?.let { it.send(StopAimingMessage) }
    }

    override fun fire(shooter: IGameObject, staticHitPoint: Vector3?, target: IGameObject?, targetHitPoint: Vector3?, impactForce: Float) {
        // Whenever the shooter's tank exists, the shot message goes first. A static hit point
        // takes precedence over a target, and a target hit needs both target and targetHitPoint.
        tanksOnField.getTank(shooter.id)?.let { tank ->
            tank.send(ShotMessage.get(0))
            if (staticHitPoint == null) {
                if (target != null && targetHitPoint != null) {
                    // Same factor as aimingImpact in prepareShaftCCForClient, keeping both in one
                    // unit.
                    applyTargetHit(tank, target, targetHitPoint, impactForce * 5E6f)
                }
            } else {
                HitMessageHelper.sendStaticHitMessage(staticHitPoint, tank)
            }
        }
    }

    private fun applyTargetHit(shooterEntity: BattleEntity, target: IGameObject, targetHitPoint: Vector3, impactForce: Float) {
        tanksOnField.getTank(target.id)?.let { tank ->
            val commonData = currentObject.adapt<IWeaponCommonModel>().commonData
            // Forces above the base impactForce count as aimed hits. f places the force between
            // the base and aimingImpact: base 100, aimingImpact 300 and force 250 give f = 150 /
            // 200 = 0.75.
            if (impactForce > commonData.impactForce) {
                val f = (impactForce - commonData.impactForce) / (initParam.aimingImpact - commonData.impactForce)
                // The hit point arrives in the target body's local frame and is converted into the
                // shared globalHitPoint before sending.
                tank.getComponent<TankBodyComponent>().body.localToGlobal(targetHitPoint, globalHitPoint)
                shooterEntity.send(AimedTankHitMessage(globalHitPoint, tank, f))
            } else {
                // Forces at or below the base take the ordinary tank hit path with the local hit
                // point.
                HitMessageHelper.sendTankHitMessage(target, targetHitPoint, shooterEntity)
            }
        }
    }

    companion object {
        /**
         * One scratch vector shared by every ShaftModel instance; each aimed hit overwrites it.
         */
        private val globalHitPoint = Vector3()

        /**
         * Mutates the ShaftCC in place. aimingImpact is multiplied by the factor fire uses for
         * impact forces, and both shrub hiding radii are converted with toClientScale.
         */
        fun prepareShaftCCForClient(shaftCC: ShaftCC) {
            shaftCC.aimingImpact *= 5E6f
            shaftCC.shrubsHidingRadiusMin = shaftCC.shrubsHidingRadiusMin.toClientScale()
            shaftCC.shrubsHidingRadiusMax = shaftCC.shrubsHidingRadiusMax.toClientScale()
        }
    }
}
