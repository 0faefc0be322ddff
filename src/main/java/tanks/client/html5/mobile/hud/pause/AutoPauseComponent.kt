/*
 * Detects an idle player and raises the auto-pause before the idle kick. On each tick after
 * physics, it compares the control-state change counters of the chassis and turret correction
 * components with the values from the previous tick. Unchanged counters add the tick's time to
 * idleTimeMs. Once the time left before the kick period runs out drops under a minute, it
 * activates the pause on the tank and in the redux store. Any control change,
 * DeactivatePauseMessage or external PauseDeactivationEvent goes through deactivatePause, which
 * notifies the tank, the store and the disablePause callback. init must run before the first tick,
 * since tick and deactivatePause use the lateinit gateway and callback.
 */
package tanks.client.html5.mobile.hud.pause

import alternativa.tanks.SignalBinding
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.events.PauseDeactivationEvent
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.ActivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.DeactivatePauseMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.LocalChassisStateCorrectionComponent
import alternativa.tanks.models.tank.LocalTurretStateCorrectionComponent

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions

class AutoPauseComponent : EntityComponent(), TickFunction {

    private lateinit var gateway: ReduxToModelGateway<TOState>
    private lateinit var disablePause: () -> Unit

    /**
     * Milliseconds without any control change; reset to zero on input.
     */
    private var idleTimeMs: Long = 0
    private var isPauseActive = false

    private var chassisUpdateCount = 0L
    private var turretUpdateCount = 0L

    private var pauseDeactivationBinding: SignalBinding? = null

    private lateinit var tankComponent: TankComponent
    private lateinit var chassisStateCorrectionComponent: LocalChassisStateCorrectionComponent
    private lateinit var turretStateCorrectionComponent: LocalTurretStateCorrectionComponent

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    fun init(gateway: ReduxToModelGateway<TOState>, disablePause: () -> Unit) {
        this.gateway = gateway
        this.disablePause = disablePause
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        chassisStateCorrectionComponent = entity.getComponent(LocalChassisStateCorrectionComponent::class)
        turretStateCorrectionComponent = entity.getComponent(LocalTurretStateCorrectionComponent::class)

        pauseDeactivationBinding = world.getGameModeEntity().on(::onExternalPauseDeactivation)
        // A touch on the pause overlay (BattlePauseActions.DeactivatePause) reaches the tank as
        // DeactivatePauseMessage; like control input, it ends the idle time and the pause.
        entity.on(DeactivatePauseMessage::class) {
            idleTimeMs = 0
            deactivatePause()
        }

        world.addTickFunction(this)
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)

        // Clears the overlay in the store when the tank goes away while paused, since no later
        // tick will do it.
        if (isPauseActive) {
            gateway.dispatch(BattlePauseActions.PauseDeactivated)
        }

        pauseDeactivationBinding?.detach()
        pauseDeactivationBinding = null
    }

    private fun onExternalPauseDeactivation(e: PauseDeactivationEvent) {
        deactivatePause()
    }

    private fun deactivatePause() {
        if (isPauseActive){
            // The flag is cleared before sending, so when this component's own
            // DeactivatePauseMessage handler calls deactivatePause again, it finds nothing left to
            // do.
            isPauseActive = false
            entity.send(DeactivatePauseMessage)
            gateway.dispatch(BattlePauseActions.PauseDeactivated)
            // The server counts the idle time too; it hears here that the player came back.
            disablePause()
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Only whether a counter moved matters. Starting from 0, the first tick counts as idle
        // only if neither counter has moved yet.
        val _chassisUpdateCount = chassisStateCorrectionComponent.controlStateChangeCount
        val _turretUpdateCount = turretStateCorrectionComponent.controlStateChangeCount
        val isIdle = (_chassisUpdateCount == chassisUpdateCount && _turretUpdateCount == turretUpdateCount)
        chassisUpdateCount = _chassisUpdateCount
        turretUpdateCount = _turretUpdateCount
        if (isIdle) {
            idleTimeMs += deltaMillis
            val idleKickPeriodInMsec = gateway.store.state.battlePauseState.idleKickPeriodInMsec
            // A kick period of zero or less turns auto-pause off entirely.
            if (idleKickPeriodInMsec > 0L) {
                // Example: a period of 300000 with idleTimeMs at 240001 leaves 59999, which is
                // under 60000, so the pause starts and the store receives a countdown of 59999 +
                // 5000 = 64999 ms.
                val sendPauseCommand = idleKickPeriodInMsec - idleTimeMs < KICK_NOTIFICATION_DURATION_MS
                // isPauseActive makes PauseActivated go out once per idle stretch, while
                // idleTimeMs keeps growing.
                if (sendPauseCommand && !isPauseActive) {
                    isPauseActive = true
                    entity.send(ActivatePauseMessage)
                    gateway.dispatch(BattlePauseActions.PauseActivated(idleKickPeriodInMsec - idleTimeMs + SERVER_LAG_CORRECTION))
                }
            }
        } else {
            idleTimeMs = 0
            deactivatePause()
        }
    }

    companion object {
        private const val KICK_NOTIFICATION_DURATION_MS = 60000 //ms
        /**
         * Корректировка времени отображения таймера
         */
        private const val SERVER_LAG_CORRECTION = 5000
    }
}
