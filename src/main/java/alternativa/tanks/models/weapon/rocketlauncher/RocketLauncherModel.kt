/*
 * Connects a rocket-launching turret to the battle. When the object loads, its speeds, shell
 * radius and shot range are converted to client scale. When a tank entity is built, the model adds
 * config functions: common ones for every tank and extra ones only for the local player's tank.
 * Shot callbacks then become messages sent to that entity. One of the common configs stores the
 * entity as data on the weapon object, and each shot handler reads it back, doing nothing when no
 * entity is stored. The rocket mesh is parsed once and shared by every instance.
 */
package alternativa.tanks.models.weapon.rocketlauncher

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.engine3d.loaders.Parser3DS
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.tanks.EmbededContext
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellSplashImpactSource
import alternativa.tanks.battle.weapons.types.striker.CommonStrikerConfig
import alternativa.tanks.battle.weapons.types.striker.LocalStrikerConfig
import alternativa.tanks.battle.weapons.types.striker.components.StrikerRocketModelComponent
import alternativa.tanks.battle.weapons.types.striker.messages.CreateGuidedRocketMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.CompositeEntityConfig
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.IVerticalAutoAiming
import alternativa.tanks.models.weapon.common.IWeaponCommonModel
import alternativa.tanks.models.weapon.getCommonRotatingTurretConfig
import alternativa.tanks.models.weapon.getCommonTurretVisualConfig
import alternativa.tanks.models.weapon.laser.LaserPointer
import alternativa.tanks.models.weapon.rocketlauncher.radio.RocketRadioExplosions
import alternativa.tanks.models.weapon.rocketlauncher.sfx.RocketLauncherSfx
import alternativa.tanks.models.weapon.shared.shot.IShotModel
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.tanks.models.weapons.shell.ShellWeaponListener
import alternativa.tanks.models.weapons.shell.TargetShellWeaponListener

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.IRocketLauncherModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.RocketLauncherModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon

import java.nio.ByteBuffer

import kotlin.reflect.KClass

class RocketLauncherModel : RocketLauncherModelBase(), IRocketLauncherModelBase, ShellWeaponListener, TargetShellWeaponListener, ObjectLoadListener, WeaponConfigProvider {

    @Suppress("UNCHECKED_CAST")
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class as KClass<ReduxToModelGateway<TOState>>, null)
    private val battleService: BattleService by ServiceDelegate(BattleService::class, null)

    /**
     * A getter rather than a stored value, so each access reads the game mode of the world the
     * battle service holds at that moment.
     */
    private val tanksOnField get() = battleService.world.getBaseGameMode().tanksOnField

    /**
     * Rewrites initParam in place, so it must run once per object: a second run would scale the
     * already-converted values again.
     */
    override fun objectLoaded() {
        initParam.run {
            minSpeed = minSpeed.toClientScale()
            maxSpeed = maxSpeed.toClientScale()
            shellRadius = shellRadius.toClientScale()
            shotRange = shotRange.toClientScale()
        }
    }

    /**
     * Common configs go to every tank. The local-only configs, including the one that adds
     * StrikerModelComponent, are added only for the player's own tank. For that tank it also
     * records Striker as the current weapon in the Redux state. Laser pointer config is added in
     * both cases.
     */
    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        configCollector.addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, currentObject))
        configCollector.addConfig(getCommonRocketLauncherConfig(isLocal))
        configCollector.addConfig(getCommonRocketLauncherModelConfig())
        if (isLocal) {
            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalRocketLauncherConfig())
            configCollector.addConfig(getLocalRocketLauncherModelConfig())
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Striker))
        }
        currentObject.event(LaserPointer::class).collectLaserPointerConfig(configCollector, isLocal)
    }

    private fun getCommonRocketLauncherConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        // Sfx and common data are read from the current object when the config is built, not later
        // when it is applied to the entity.
        val sfxData = currentObject.adapt(RocketLauncherSfx::class).sfxData
        val commonData = currentObject.adapt(IWeaponCommonModel::class).commonData
        return CommonStrikerConfig(
            commonData, initParam, sfxData,
            rocketMesh, createAdditionalRocketConfig(isLocal))
    }

    private fun createAdditionalRocketConfig(isLocal: Boolean): (BattleEntity) -> Unit {
        // Copied into a local so the lambdas below, which run later, still use this weapon object
        // even if the current object has changed by then.
        val currentObject = currentObject
        val list = mutableListOf<(BattleEntity) -> Unit>()
        val splashParams = currentObject.adapt(Splash::class).splashParams
        // The splash impact component is added only when the object has splash parameters; if
        // there are none and isLocal is false, the composite has no entries.
        if (splashParams != null) {
            list.add {
                it.createComponent(RaycastShellSplashImpactSource::class) {
                    init(splashParams)
                }
            }
        }
        if (isLocal) {
            list.add {
                it.createComponent(StrikerRocketModelComponent::class) {
                    init(currentObject)
                }
            }
        }
        return CompositeEntityConfig(list)
    }

    private fun getCommonRocketLauncherModelConfig(): (BattleEntity) -> Unit {
        val currentObject = currentObject
        return { entity ->
            // The entity is stored as data of the weapon object, so that object is made current first
            Model.setCurrentObject(currentObject)
            try {
                // Once this runs, the shot handlers below can find the entity through getData.
                putData(BattleEntity::class, entity)
            } finally {
                // Runs in finally so the current-object stack stays balanced even if putData
                // throws.
                Model.popObject()
            }
        }
    }

    private fun getLocalRocketLauncherConfig(): (BattleEntity) -> Unit {
        // True only when the object also has the RocketRadioExplosions model; this flag is passed
        // on to LocalStrikerConfig.
        val equipment = currentObject.hasModel(RocketRadioExplosions::class)
        val commonData = currentObject.adapt(IWeaponCommonModel::class).commonData
        val reloadMs = currentObject.adapt(IShotModel::class).reloadMS
        val verticalAutoAiming = currentObject.adapt(IVerticalAutoAiming::class).verticalAutoAiming
        return LocalStrikerConfig(equipment, commonData, reloadMs, initParam, verticalAutoAiming)
    }

    private fun getLocalRocketLauncherModelConfig(): (BattleEntity) -> Unit {
        val currentObject = currentObject
        return {
            it.createComponent(StrikerModelComponent::class) {
                init(currentObject)
            }
        }
    }

    /**
     * Sends only the shot message, so no shell is created for a dummy shot.
     */
    override fun onDummyShot(barrelIndex: Byte) {
        val entity = getData(BattleEntity::class)
        entity?.send(ShotMessage.get(barrelIndex))
    }

    /**
     * The shot message is sent before the shell is created, in that order, on the same entity.
     */
    override fun onShot(barrelIndex: Byte, shotId: Int, direction: Vector3) {
        getData(BattleEntity::class)?.let {
            it.send(ShotMessage.get(barrelIndex))
            it.send(CreateShellMessage.get(shotId, barrelIndex, direction))
        }
    }

    override fun onShotWithTarget(barrelIndex: Byte, shotId: Int, direction: Vector3, targetId: Long, localTargetPoint: Vector3) {
        // If the target tank is not on the field, nothing is sent, not even the shot message.
        tanksOnField.getTank(targetId)?.let { target ->
            getData(BattleEntity::class)?.let {
                it.send(ShotMessage.get(barrelIndex))
                it.send(CreateGuidedRocketMessage(shotId, barrelIndex, direction, target, localTargetPoint))
            }
        }
    }

    companion object {

        /**
         * Parsed on first access only. The code takes the first parsed object and casts it to
         * Mesh, so the embedded data must yield at least one object and that first object must be
         * a Mesh.
         */
        private val rocketMesh by lazy {
            val ds = Parser3DS()
            val buffer = ByteBuffer.wrap(EmbededContext.rocket)
            ds.parse(buffer)
            ds.objects[0] as Mesh
        }
    }

}
