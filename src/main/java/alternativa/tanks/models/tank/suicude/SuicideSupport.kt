/*
 * Decides when the local tank may request suicide and shows that in the Redux state. Pause,
 * reload, tank state and a one-shot request flag are combined, and each change dispatches
 * SetSuicideEnabled again. Pressing the suicide action runs the server callback and sends
 * SuicideEvent.ENABLED. Leaving the active state, or removal from battle, clears the request and
 * sends DISABLED. init must run before initComponent and startComponent, because gateway and
 * callback are lateinit.
 */
package alternativa.tanks.models.tank.suicude

import alternativa.tanks.battle.events.reload.ReloadActivateMessage
import alternativa.tanks.battle.events.reload.ReloadDeactivateMessage
import alternativa.tanks.battle.events.suicide.SuicideEvent
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.ActivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.DeactivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.battle.LocalBattleUserState
import tanks.client.html5.lobby.redux.battle.SetLocalTankState
import tanks.client.html5.lobby.redux.battle.SetSuicideDelay
import tanks.client.html5.lobby.redux.battle.SetSuicideEnabled

class SuicideSupport : EntityComponent() {

    private lateinit var tankComponent: TankComponent

    /**
     * Once set, this blocks further requests until stopSuicide clears it.
     */
    private var requested: Boolean = false
    private var isPauseActive: Boolean = false
    private var isRearmorActive: Boolean = false

    private var suicideDelay: Int = 0
    private lateinit var suicideCallback: () -> Unit

    private lateinit var gateway : ReduxToModelGateway<LocalBattleUserState>

    fun init(suicideDelay: Int, gateway : ReduxToModelGateway<LocalBattleUserState>, suicideCallback: () -> Unit) {
        // The stored delay includes the extra margin: 5000 from the server becomes 6000 in
        // SetSuicideDelay.
        this.suicideDelay = suicideDelay + SUICIDE_PING_DELAY
        this.gateway = gateway
        this.suicideCallback = suicideCallback
    }

    override fun initComponent() {
        // The tank component must already be on the entity, because canRequest reads its state.
        tankComponent = entity.getComponent(TankComponent::class)
        entity.on(ActivatePauseMessage::class) { isPauseActive = true; updateSuicideEnabled() }
        entity.on(DeactivatePauseMessage::class) { isPauseActive = false; updateSuicideEnabled() }
        entity.on(ReloadActivateMessage::class) { isRearmorActive = true; updateSuicideEnabled() }
        entity.on(ReloadDeactivateMessage::class) { isRearmorActive = false; updateSuicideEnabled() }
        entity.on(RemoveFromBattleMessage::class, this::removeFromBattle)
        entity.on(ClientTankStateMessage::class, this::onClientTankState)
        entity.input.addActionBinding(GameAction.SUICIDE, this::handleSuicideAction)
    }

    override fun startComponent() {
        gateway.dispatch(SetSuicideDelay(suicideDelay.toLong()))
    }

    private fun removeFromBattle(m: RemoveFromBattleMessage) = stopSuicide()

    private fun onClientTankState(m: ClientTankStateMessage) {
        // The enabled flag is worked out from tankComponent.state, while the HUD tank state and
        // the reset use the state carried by the message.
        updateSuicideEnabled()
        gateway.dispatch(SetLocalTankState(m.state == ClientTankState.ACTIVE))
        if (m.state != ClientTankState.ACTIVE) stopSuicide()
    }

    private fun updateSuicideEnabled() = gateway.dispatch(SetSuicideEnabled(canRequest()))

    /**
     * Only key presses count; releases are ignored.
     */
    private fun handleSuicideAction(e: GameActionEvent) = if (e.isPressed) requestSuicide() else Unit

    private fun requestSuicide() {
        if (canRequest()) {
            // This is set before the callback, so the HUD shows suicide as disabled at once and
            // repeated presses do nothing.
            requested = true
            updateSuicideEnabled()
            suicideCallback()
            entity.send(SuicideEvent.ENABLED)
        }
    }

    /**
     * All four conditions must hold; any pause, reload, request already pending or non-active tank
     * disables suicide.
     */
    private fun canRequest(): Boolean = !requested && !isPauseActive && !isRearmorActive && tankComponent.state == ClientTankState.ACTIVE

    private fun stopSuicide() {
        // The guard sends DISABLED only once per request, even if both removal and a state change
        // arrive.
        if (requested) {
            requested = false
            entity.send(SuicideEvent.DISABLED)
        }
    }

    companion object {
        // Extra milliseconds added to the suicide delay shown to the user
        private const val SUICIDE_PING_DELAY = 1000
    }
}
