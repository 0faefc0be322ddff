/*
 * Counts how long the local tank has gone without control input, and uses that count to drive
 * auto-pause, server timer refreshes and the idle kick. Each physics tick adds the frame delta to
 * idleTimer. Control changes, reset messages and the first spawn set it back to zero and mark a
 * server update as pending. Past half the kick period the pause turns on, and past the full period
 * the server is asked to kick and ticking stops. init must run before initComponent, because
 * initComponent reads the kick period through the gateway.
 */
package alternativa.tanks.battle.idle

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.chassis.message.ChassisControlHasChanged
import alternativa.tanks.battle.objects.tank.messages.ActivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.BattleFinishMessage
import alternativa.tanks.battle.objects.tank.messages.DeactivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.battle.hud.BattlePauseActions

class TankInactivityComponent : EntityComponent(), TickFunction {

    /**
     * Milliseconds of game time since the last reset, checked against both thresholds on every
     * tick.
     */
    private var idleTimer = 0
    private var maxInactivityPeriod = 0
    private var autoPauseStartTime = 0
    private var isPauseActive = false
    /**
     * Wall-clock time of the last updateTimer call; because it starts at 0, the first request goes
     * out at once.
     */
    private var lastSentTime = 0L
    private var needSend = false
    private var firstSpawn = true
    private var battleStopped = false

    private lateinit var server: IdleKickerServerInterface
    private lateinit var gateway: ReduxToModelGateway<TOState>
    private lateinit var gameModeEntity: BattleEntity

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    fun init(gateway: ReduxToModelGateway<TOState>, server: IdleKickerServerInterface) {
        this.gateway = gateway
        this.server = server
    }

    override fun initComponent() {
        gameModeEntity = world.getGameModeEntity()

        maxInactivityPeriod = gateway.store.state.battlePauseState.idleKickPeriodInMsec
        // With the 0.5 ratio, a 120000 ms kick period gives a pause threshold of 60000 ms.
        autoPauseStartTime = (maxInactivityPeriod * AUTO_PAUSE_START_TO_ALL_IDLE_PERIOD_RATIO).toInt()
        firstSpawn = true

        entity.on(ChassisControlHasChanged::class, 0, false) {
            resetInactivity()
        }
        entity.on(alternativa.tanks.battle.objects.tank.messages.ResetTankInactivity::class, 0, false) {
            resetInactivity()
        }
        entity.on(BattleFinishMessage::class, 0, false) {
            battleStopped = true
            deactivatePause()
            world.removeTickFunction(this)
        }
        entity.on(SpawnMessage::class, 0, false) {
            if (firstSpawn) {
                firstSpawn = false
                resetInactivity()
            }
        }
        world.addTickFunction(this)
    }

    private fun resetInactivity() {
        idleTimer = 0
        needSend = true
    }

    /**
     * Only the store is told that the pause ended; no DeactivatePauseMessage is sent to the entity
     * on this path.
     */
    override fun destroyComponent() {
        world.removeTickFunction(this)
        if (isPauseActive) {
            gateway.dispatch(BattlePauseActions.PauseDeactivated)
        }
    }

    private fun deactivatePause() {
        if (isPauseActive) {
            isPauseActive = false
            entity.send(DeactivatePauseMessage)
            gateway.dispatch(BattlePauseActions.PauseDeactivated)
        }
    }

    private fun activatePause() {
        if (!isPauseActive) {
            isPauseActive = true
            entity.send(ActivatePauseMessage)
            // The remaining time is computed only once, at activation: at idleTimer 70000 of
            // 120000, the HUD receives 50000.
            gateway.dispatch(BattlePauseActions.PauseActivated(maxInactivityPeriod - idleTimer))
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        idleTimer += deltaMillis

        // The comparison is strict, so the kick fires on the first tick where the count exceeds
        // the period; removing the tick function then stops any further kicks.
        if (idleTimer > maxInactivityPeriod) {
            server.kickFromBattle()
            world.removeTickFunction(this)
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        // Updates are throttled to one per SEND_PERIOD of wall-clock time; further resets inside
        // that window only keep needSend set.
        if (needSend && currentTimeMillis > lastSentTime + SEND_PERIOD) {
            server.updateTimer()
            needSend = false
            lastSentTime = currentTimeMillis
        }

        if (idleTimer > autoPauseStartTime) {
            activatePause()
        } else {
            // After a reset drops idleTimer to 0, this branch lifts an active pause on the next
            // tick.
            deactivatePause()
        }
    }

    companion object {

        // Fraction of the idle kick period after which the auto-pause starts.
        const val AUTO_PAUSE_START_TO_ALL_IDLE_PERIOD_RATIO = 0.5f

        const val SEND_PERIOD = 5000L
    }
}
