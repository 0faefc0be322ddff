/*
 * Connects the grenade launcher's server model to the client battle entity. Server calls (throws,
 * explosions, dispels and respawn or supply changes) become messages sent to the tank entity
 * stored by onTankEntityCreated. Client calls to shot, stop and detonate go back out through
 * server. collectTankConfig stores the GrenadeParams that setSupplyAvailability later changes, so
 * supply updates that arrive before config collection change nothing. Lengths and speeds from
 * initParam are rescaled once in objectLoaded, and a pending reload time is reduced by the timer
 * gap between loading and tank creation.
 */
package alternativa.tanks.models.grenade

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.math.Vector3
import alternativa.resources.types.Tanks3DSResource
import alternativa.tanks.battle.BattleUtils
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.objects.tank.components.grenade.BazookaServerInterface
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeDispelled
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeExploded
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeParams
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeSplashImpactSource
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadeThrowMessage
import alternativa.tanks.battle.objects.tank.components.grenade.GrenadesSupplyChanged
import alternativa.tanks.battle.objects.tank.components.grenade.LocalGrenadeComponent
import alternativa.tanks.battle.objects.tank.components.grenade.SetDoNotNeedRespawn
import alternativa.tanks.battle.objects.tank.components.grenade.SetGrenadeReloading
import alternativa.tanks.battle.objects.tank.components.grenade.SetNeedRespawn
import alternativa.tanks.battle.weapons.raycastshell.ShellStates
import alternativa.tanks.battle.weapons.types.grenade.CommonBazookaConfig
import alternativa.tanks.battle.weapons.types.grenade.LocalBazookaConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.send
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.models.tank.event.TankEntityCreationListener
import alternativa.tanks.models.weapon.splash.Splash
import alternativa.utils.timer
import projects.tanks.multiplatform.battlefield.models.grenade.BazookaModelBase
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell.ShellHit
import projects.tanks.resources.model.IObject3DS

class BazookaModel : BazookaModelBase(), ObjectLoadListener, BazookaServerInterface, TankConfigProvider, TankEntityCreationListener {

    /**
     * One message object is reused for every throw, and its fields are overwritten before each
     * send.
     */
    val grenadeThrowMessage = GrenadeThrowMessage()

    /**
     * Converts initParam values in place, so running it a second time would scale them twice.
     */
    override fun objectLoaded() {
        initParam.run {
            radius = toClientScale(radius)
            minSpeed = toClientScale(minSpeed)
            maxSpeed = toClientScale(maxSpeed)
            stopSpeed = toClientScale(stopSpeed)
            explosionEffectSize = toClientScale(explosionEffectSize)
            explosionDecalSize = toClientScale(explosionDecalSize)
        }
        // The stored timer value is read back in onTankEntityCreated to measure how long the
        // reload has already run.
        if (initParam.remainReloadingTimeMs > 0) {
            // Remember when the remaining reload time was received
            putData(Int::class, timer)
        }
    }

    /**
     * Later server callbacks reach the tank through this stored entity; before it is stored, they
     * find nothing and send nothing.
     */
    override fun onTankEntityCreated(tank: BattleEntity, isLocal: Boolean, changeAppearance: Boolean) {
        putData(BattleEntity::class, tank)
        if (initParam.remainReloadingTimeMs > 0) {
            // Example: a reload of 3000 received at timer 10000, with the tank created at 12500,
            // leaves 500; both values are clamped at zero, so the sent duration is never negative.
            val cooldownTime = (timer - (getData(Int::class) ?: 0)).coerceAtLeast(0)
            val remainReloadingTimeMs = (initParam.remainReloadingTimeMs - cooldownTime).coerceAtLeast(0)
            tank.send(SetGrenadeReloading(remainReloadingTimeMs))
        }
        if (initParam.needRespawn) {
            tank.send(SetNeedRespawn)
        } else {
            tank.send(SetDoNotNeedRespawn)
        }
    }

    override fun updateNeedRespawn(needRespawn: Boolean) {
        getData(BattleEntity::class)?.run {
            if (needRespawn) {
                send(SetNeedRespawn)
            } else {
                send(SetDoNotNeedRespawn)
            }
        }
    }

    override fun destroy(shotId: Int) {
        getData(BattleEntity::class)?.send(GrenadeDispelled(shotId))
    }

    override fun explode(shotId: Int) {
        getData(BattleEntity::class)?.send(GrenadeExploded(shotId))
    }

    override fun setSupplyAvailability(supplyIsAvailable: Boolean) {
        getData(GrenadeParams::class)?.supplyIsAvailable = supplyIsAvailable
        getData(BattleEntity::class)?.send(GrenadesSupplyChanged)
    }

    /**
     * Fills the shared message with the server's throw data and sends it to the tank entity.
     */
    override fun shot(shotId: Int, origin: Vector3, direction: Vector3, speed: Float) {
        getData(BattleEntity::class)?.run {
            grenadeThrowMessage.grenadeId = shotId
            grenadeThrowMessage.origin.init(origin)
            grenadeThrowMessage.direction.init(direction)
            grenadeThrowMessage.speed = speed
            grenadeThrowMessage.send(this)
        }
    }

    /**
     * Each call replaces the stored GrenadeParams, which both configs share; the local config is
     * added only for the player's own tank.
     */
    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        val params = GrenadeParams.create(initParam)
        putData(GrenadeParams::class, params)
        configCollector.addConfig(getCommonBazookaConfig(isLocal, params, currentObject.adapt(IObject3DS::class).resource3DS))
        if (isLocal) {
            configCollector.addConfig(LocalBazookaConfig(params, currentObject, this))
        }
    }

    /**
     * Uses the first object of the 3DS resource as the grenade mesh, so the resource must hold at
     * least one object and it must be a Mesh, or the cast throws.
     */
    private fun getCommonBazookaConfig(
            isLocal: Boolean,
            params: GrenadeParams,
            resource3d: Tanks3DSResource): (BattleEntity) -> Unit {
        return CommonBazookaConfig(
                isLocal,
                params,
                currentObject.adapt(GrenadeSfx::class).sfxData,
                (resource3d.objects[0] as Mesh),
                mapOf("green" to resource3d.getTextureResource("green"),
                        "red" to resource3d.getTextureResource("red")),
                getAdditionalShellConfig(isLocal, params, currentObject, currentObject.adapt(BazookaServerInterface::class))
        )
    }

    /**
     * Returns one function that applies the collected initializers in order. Splash impact is
     * added only when the Splash adapter has params, and the local grenade component only for the
     * local tank, so the function may do nothing.
     */
    private fun getAdditionalShellConfig(
            isLocal: Boolean,
            params: GrenadeParams,
            bazookaObject: IGameObject,
            serverInterface: BazookaServerInterface
    ): (BattleEntity) -> Unit {
        val configCollection: ArrayList<(BattleEntity) -> Unit> = ArrayList()
        val splashParams = currentObject.adapt(Splash::class).splashParams
        if (splashParams != null) {
            configCollection.add {
                it.createComponent(GrenadeSplashImpactSource::class) { splashImpactSource -> splashImpactSource.init(splashParams)}
            }
        }
        if (isLocal) {
            configCollection.add {
                it.createComponent(LocalGrenadeComponent::class) { localGrenade -> localGrenade.init(bazookaObject, serverInterface, params) }
            }
        }
        return { config ->
            for (configure in configCollection) {
                configure(config)
            }
        }
    }

    override fun shot(time: Int, shotId: Int, origin: Vector3, direction: Vector3, speed: Float) {
        server.shot(time, shotId, origin, direction, speed)
    }

    override fun stop(time: Int, shotId: Int, states: ShellStates, impactPoints: List<Vector3>) {
        // A stop reports no targets, only the shell control states and the impact points.
        server.stop(time, ShellHit(shotId, states.controlStates , listOf()), impactPoints)
    }

    override fun detonate(time: Int, shotId: Int, states: ShellStates, trigger: GrenadeTrigger, target: BattleEntity?, impactPoints: List<Vector3>) {
        // At most one target position is reported, taken from the hit entity when there is one.
        val targets = if (target == null) listOf() else listOf(BattleUtils.getTargetPosition(target))
        val hit = ShellHit(shotId,states.controlStates,targets)
        server.detonate(time, hit, impactPoints, trigger)
    }
}
