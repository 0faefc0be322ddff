/*
 * Adapts a ricochet weapon object for battle. On load it scales its shell and distance parameters
 * to client units. It then assembles configuration closures for the weapon's BattleEntity: common
 * ones for every user and extra ones only for the local player. The model also relays server fire
 * events to tanks on the field as messages. One local-only closure stores the tank entity as data
 * of the weapon object, and addEnergy reads that data back to reach the tank.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.client.type.adapt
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
import alternativa.tanks.battle.weapons.messages.AddEnergyMessage
import alternativa.tanks.battle.weapons.messages.CreateShellMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShellSplashImpactSource
import alternativa.tanks.battle.weapons.types.ricochet.CommonRicochetConfig
import alternativa.tanks.battle.weapons.types.ricochet.LocalRicochetConfig
import alternativa.tanks.entity.BattleEntity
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
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.IRicochetModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet.RicochetModelBase
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.TankStateAction
import tanks.client.html5.lobby.redux.battle.Weapon
import kotlin.math.sqrt

class RicochetModel : RicochetModelBase(), IRicochetModelBase, ObjectLoadListener, WeaponConfigProvider {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    private val battleService: BattleService by ServiceDelegate()

    /**
     * Resolved on each access from the world that battleService currently holds, so it is never
     * cached between calls.
     */
    private val tanksOnField: TanksOnFieldRegistry
        get() = battleService.world.getBaseGameMode().tanksOnField

    /**
     * Scales initParam in place, so every config built afterwards, including CommonRicochetConfig
     * and LocalRicochetConfig, reads client-scale radius, speed and distance.
     */
    override fun objectLoaded() {
        with(initParam) {
            shellRadius = shellRadius.toClientScale()
            shellSpeed = shellSpeed.toClientScale()
            shotDistance = shotDistance.toClientScale()
        }
    }

    override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
        // These three configs are added for every user, local or remote.
        configCollector.addConfig(getCommonRotatingTurretConfig(currentObject, isLocal))
        configCollector.addConfig(getCommonTurretVisualConfig(user, currentObject))

        configCollector.addConfig(getCommonRicochetConfig(isLocal))

        // Only the local player's weapon updates the UI state and gets the local turret, ricochet
        // and callback configs.
        if (isLocal) {
            gateway.dispatch(TankStateAction.SetCurrentWeapon(Weapon.Ricochet))

            configCollector.addConfig(LocalRotatingTurretConfig())
            configCollector.addConfig(getLocalRicochetConfig())

            configCollector.addConfig(getLocalRicochetModelConfig())

            val weaponObject = currentObject
            // Remember the local tank entity as data of the weapon object
            configCollector.addConfig { tank: BattleEntity ->
                currentObject = weaponObject
                try {
                    putData(BattleEntity::class, tank)
                } finally {
                    popObject()
                }
            }
        }
    }

    private fun getCommonRicochetConfig(local: Boolean): BattleEntity.() -> Unit {
        // Each value comes from another model adapted onto the same weapon object.
        val commonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val distanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
        val sfxData = currentObject.adapt<IRicochetSFXModel>().sfxData
        val additionalShellFactoryConfig = getAdditionalShellFactoryConfig(local)
        return CommonRicochetConfig(
                initParam,
                commonData,
                distanceWeakening,
                sfxData,
                additionalShellFactoryConfig,
                local
        )
    }

    private fun getLocalRicochetConfig(): BattleEntity.() -> Unit {
        val commonData = currentObject.adapt<IWeaponCommonModel>().commonData
        val verticalAutoAiming = currentObject.adapt<IVerticalAutoAiming>().verticalAutoAiming
        val reloadMS = currentObject.adapt<IShotModel>().reloadMS
        return LocalRicochetConfig(commonData, initParam, verticalAutoAiming, reloadMS)
    }

    private fun getLocalRicochetModelConfig(): BattleEntity.() -> Unit {
        // Captured now so the callback is initialised with this weapon rather than whatever object
        // is current when the closure runs.
        val weaponObject = currentObject
        return { createComponent<RicochetWeaponModelCallback> { init(weaponObject, server) } }
    }

    /**
     * Builds an ordered list of shell configs. The splash impact source is added only when
     * splashParams is non-null, and the shell callback only for the local player. For example, a
     * remote weapon without splash yields an empty list, so the returned closure does nothing.
     */
    private fun getAdditionalShellFactoryConfig(local: Boolean): BattleEntity.() -> Unit {
        val shellConfigs = mutableListOf<BattleEntity.() -> Unit>()

        val splashParams = currentObject.adapt<Splash>().splashParams
        if (splashParams != null) {
            val distanceWeakening = currentObject.adapt<IWeaponWeakeningModel>().distanceWeakening
            shellConfigs += {
                createComponent<RaycastShellSplashImpactSource> {
                    init(splashParams, distanceWeakening)
                }
            }
        }

        if (local) {
            val weaponObject = currentObject
            shellConfigs += {
                createComponent<RicochetShellModelCallback> {
                    // The callback is told whether a splash impact source was also attached.
                    init(weaponObject, server, splashParams != null)
                }
            }
        }

        return {
            // Applies the collected configs to the same entity in insertion order, so the splash
            // source is created before the callback.
            shellConfigs.forEach { this.apply(it) }
        }
    }

    override fun fire(shooter: IGameObject, shotDirectionX: Short, shotDirectionY: Short, shotDirectionZ: Short) {
        // An unknown shooter ends the call before the shared direction vector is touched.
        val tank = tanksOnField.getTank(shooter.id) ?: return

        // Each component is decoded as value / 32767. For example, 16383 becomes about 0.5, and
        // 32767 becomes 1.0.
        shotDirection.x = serverToClient(shotDirectionX)
        shotDirection.y = serverToClient(shotDirectionY)
        shotDirection.z = serverToClient(shotDirectionZ)
        val shotDirection = shotDirection

        // Normalize the direction; a zero vector falls back to the X axis
        val squareSize = shotDirection.x * shotDirection.x + shotDirection.y * shotDirection.y + shotDirection.z * shotDirection.z
        // Y and Z are already zero here, so the fallback is the unit vector (1,0,0). Otherwise,
        // for example, (0.3,0,0.4) has a square size of 0.25, so it is scaled by 2 to (0.6,0,0.8).
        if (squareSize == 0f) {
            shotDirection.x = 1f
        } else {
            val size = 1f / sqrt(squareSize)
            shotDirection.x *= size
            shotDirection.y *= size
            shotDirection.z *= size
        }

        // The shot message is sent before the shell is created with the normalized direction.
        tank.send(ShotMessage.get(0))
        tank.send(CreateShellMessage.get(0, 0, shotDirection))
    }

    override fun fireDummy(shooter: IGameObject) {
        // A dummy shot sends only the shot message, with no shell; a missing tank sends nothing.
        val tank = tanksOnField.getTank(shooter.id)
        tank?.send(ShotMessage.get(0))
    }

    override fun addEnergy(energyDelta: Int) {
        // Uses the tank entity stored by the local config closure; if none was stored, nothing is
        // sent.
        getData(BattleEntity::class)?.send(AddEnergyMessage(energyDelta))
    }

    companion object {
        /**
         * Multiplies by 32767 and truncates toward zero, so 0.5 becomes 16383.
         */
        fun clientToServer(value: Float): Short = (value * Short.MAX_VALUE).toInt().toShort()

        fun serverToClient(value: Short): Float = value.toFloat() / Short.MAX_VALUE
    }

    /**
     * A single vector that each fire call overwrites and then passes to CreateShellMessage.
     */
    private val shotDirection = Vector3()
}
