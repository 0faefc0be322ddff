/*
 * Tracks whether the tank's grenade can be thrown by combining reload timing, tank activity,
 * supply, stun and respawn flags into one readiness value. Entity messages update those flags and
 * recompute readiness. A throw or reload request sets a deadline and enables the tick, which
 * recomputes readiness once the deadline passes and then turns itself off. init must run before
 * any handler reads params.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.ServiceDelegate
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.queries.GetTankState
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.DisableStunEffect
import alternativa.tanks.battle.objects.tank.components.EnableStunEffect
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.send
import alternativa.utils.ChangeNotifier

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.battle.statistics.BattleStatisticsAction

class BazookaReloadingComponent : EntityComponent(), TickFunction {
    lateinit var params: GrenadeParams
    /**
     * Physics time in ms at which the reload ends; respawn resets it to 0, so the reload check
     * passes at once for any non-negative time.
     */
    var nextShotTimeMs: Int = 0
    var isActiveTank: Boolean = false
    var isLocal: Boolean = false
    var stunned: Boolean = false
    var needRespawn: Boolean = false

    /**
     * Stays off while no reload is pending, so tick does no work; the throw and reload handlers
     * turn it on.
     */
    override var tickEnabled: Boolean = false

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    fun init(isLocal: Boolean, params: GrenadeParams) {
        this.params = params
        this.isLocal = isLocal
    }

    val getTankState = GetTankState()

    // Notifies the entity and, for the local tank, the statistics store whenever readiness changes
    private var ready: Boolean by ChangeNotifier(false) { ready ->
        if (ready) {
            entity.send(GrenadeReady)
            if (isLocal) {
                gateway.dispatch(BattleStatisticsAction.SetHasGrenade(true))
            }
        } else {
            entity.send(GrenadeReloading)
            if (isLocal) {
                gateway.dispatch(BattleStatisticsAction.SetHasGrenade(false))
            }
        }
    }

    private fun isReloaded(): Boolean {
        return world.physicsTime >= nextShotTimeMs
    }

    /**
     * All five conditions must hold, so a reloaded, active, supplied tank still reads not ready
     * while stunned.
     */
    fun isReady(): Boolean {
        return !needRespawn && isActiveTank && params.supplyIsAvailable && !stunned && isReloaded()
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class) {
            isActiveTank = getTankState.send(entity).state == ClientTankState.ACTIVE
            ready = isReady()
        }
        entity.on(SetGrenadeReloading::class) {
            // Example: a request at physics time 1000 with reloadTimeMs 3000 gives a deadline of
            // 4000, and readiness stays false until tick sees a time past 4000.
            nextShotTimeMs = world.physicsTime + params.reloadTimeMs
            ready = false
            tickEnabled = true
        }
        entity.on(GrenadeThrowMessage::class) {
            nextShotTimeMs = world.physicsTime + params.reloadTimeMs
            ready = false
            tickEnabled = true
        }
        entity.on(ClientTankStateMessage::class) {
            isActiveTank = it.state == ClientTankState.ACTIVE
            ready = isReady()
        }
        entity.on(GrenadesSupplyChanged::class) {
            ready = isReady()
        }
        entity.on(EnableStunEffect::class) {
            stunned = true
            ready = isReady()
        }
        entity.on(DisableStunEffect::class) {
            stunned = false
            ready = isReady()
        }
        entity.on(SetNeedRespawn::class) {
            // Only sets the flag; readiness is recomputed by the next handler or tick that calls
            // isReady.
            needRespawn = true
        }
        entity.on(SetDoNotNeedRespawn::class) {
            needRespawn = false
            // Clearing the deadline and stopping the tick drops any reload in progress, so a
            // respawned tank is ready as soon as the other conditions hold.
            nextShotTimeMs = 0
            tickEnabled = false
            ready = isReady()
        }
        // Registered once here and removed in destroyComponent; the reload handlers switch ticking
        // on through tickEnabled.
        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Once past the deadline, readiness is recomputed a single time and ticking stops until
        // the next throw or reload request.
        if (time > nextShotTimeMs) {
            ready = isReady()
            tickEnabled = false
        }
    }

    /**
     * Used only when isLocal is set.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)
}
