/*
 * Each thunk dispatches a private action that the reducer turns into a localized or plain text
 * message in BattleMessageState, then posts a delayed ResetMessage on the "ui" handler to clear
 * it. The shared counter currentMessageId links each pending reset to the message that scheduled
 * it, and every new message raises the counter.
 */
package tanks.client.html5.lobby.redux.battle.hud

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import com.minofen.redux.Action
import com.minofen.redux.Store

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

object BattleMessageActions {

    /**
     * Lifetime in milliseconds, used when the caller passes none.
     */
    private const val DEFAULT_MESSAGE_LIFE_TIME = 7000L

    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    object ResetMessage : Action
    private data class DoAddLocalizedMessage(val type: BattleMessageType, val message: BattleMessageContent, val args: List<String>) : Action
    private data class DoAddTextMessage(val type: BattleMessageType, val text: String) : Action

    /**
     * The args array is turned into a List before it is stored in state.
     */
    class AddLocalizedMessage(type: BattleMessageType, message: BattleMessageContent, val args: Array<String>, lifeTimeMs: Long = DEFAULT_MESSAGE_LIFE_TIME) : Thunk<Unit>({ store ->
        store.dispatch(DoAddLocalizedMessage(type, message, args.toList()))

        /**
         * A zero or negative lifetime keeps the message, and it bumps currentMessageId, so
         * an earlier pending reset cannot clear it.
         */
        if (lifeTimeMs > 0) {
            scheduleResetMessage(store, lifeTimeMs)
        } else {
            ++currentMessageId
        }
    })

    class AddTextMessage(type: BattleMessageType, text: String, lifeTimeMs: Long = DEFAULT_MESSAGE_LIFE_TIME) : Thunk<Unit>({ store ->
        store.dispatch(DoAddTextMessage(type, text))

        if (lifeTimeMs > 0) {
            scheduleResetMessage(store, lifeTimeMs)
        } else {
            ++currentMessageId
        }
    })

    /**
     * Shared by both thunks and every pending reset task.
     */
    private var currentMessageId = 0

    // Only resets if no newer message was scheduled in the meantime
    private fun scheduleResetMessage(store: Store<TOState>, lifeTimeMs: Long) {
        ++currentMessageId

        // Captured at scheduling time. For example, message A sets id 1 and message B sets id 2
        // two seconds later; A's reset at 7000 ms sees 1 ≠ 2 and skips, so B stays until its own
        // reset.
        val messageId = currentMessageId

        uiHandler.postDelayed(HandlerTask {
            if (messageId == currentMessageId) {
                store.dispatch(ResetMessage)
            }
        }, lifeTimeMs)
    }


    /**
     * Each new message replaces the previous one, and unknown actions leave state unchanged.
     */
    fun reducer(action: Any, state: BattleMessageState) = when(action) {
        is DoAddLocalizedMessage -> state.copy(message = BattleMessage.LocalizedMessage(action.type, action.message, action.args))
        is DoAddTextMessage -> state.copy(message = BattleMessage.TextMessage(action.type, action.text))
        is ResetMessage -> state.copy(message = null)
        else -> state
    }
}
