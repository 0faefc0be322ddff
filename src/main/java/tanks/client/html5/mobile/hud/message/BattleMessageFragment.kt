/*
 * Shows the current battle HUD message in one text view and hides the view when there is no
 * message. The mapper passed to the connected fragment reduces the store to a State that holds
 * only the battle message. onChange then reacts to each State by switching visibility, choosing a
 * text color from the message type and setting the text. That text is either used as given or
 * taken from a string resource filled with the message's arguments. onCreateView must run before
 * any onChange, because onChange uses the lateinit text view and the fragment's view.
 */
package tanks.client.html5.mobile.hud.message

import alternativa.AlternativaLogger
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import projects.tanks.battlefield.hud.R
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.hud.BattleMessage
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageContent
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageType

/**
 * A null message in the store becomes a null State message, which hides the fragment.
 */
class BattleMessageFragment : ConnectedFragment<BattleMessageFragment.State>(
    { store, _ ->
        BattleMessageFragment.State(store.state.battleMessage.message)
    }
) {

    private lateinit var messageTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_battle_message, container, false)

        messageTextView = rootView.findViewById(R.id.text)

        return rootView
    }

    data class State(
        val message: BattleMessage? = null
    ) : RState

    override fun onChange(state: State, oldState: State?) {
        val message = state.message

        if (message == null) {
            // The text is cleared too, so the view holds no old message while it is hidden.
            view.visibility = View.GONE

            messageTextView.text = ""
        } else {
            view.visibility = View.VISIBLE

            // Color and text are both set on every change, even when only one of them differs from
            // the old state.
            configColor(message)
            configContent(message)
        }
    }

    private fun configColor(message: BattleMessage) {
        // All colors are opaque ARGB. ORANGE and YELLOW share a color, and so do NEGATIVE and RED.
        // The when has no else branch, so a new type only compiles once it has a color here.
        val color = Color.parseColor(
            when (message.type) {
                BattleMessageType.NEGATIVE -> "#FFFF7673"
                BattleMessageType.POSITIVE -> "#FF72E633"
                BattleMessageType.ORANGE -> "#FFFFBC09"
                BattleMessageType.YELLOW -> "#FFFFBC09"
                BattleMessageType.RED -> "#FFFF7673"
                BattleMessageType.BLUE -> "#FF5CB6F6"
                BattleMessageType.WHITE -> "#FFFFFFFF"
            }
        )

        messageTextView.setTextColor(color)
    }

    private fun configContent(message: BattleMessage) {
        // Localized messages are looked up in the string resources, while text messages are shown
        // exactly as they arrive.
        val content = when (message) {
            is BattleMessage.LocalizedMessage -> getLocalizedMessageText(message)
            is BattleMessage.TextMessage -> message.text
        }

        messageTextView.text = content
    }

    private fun getLocalizedMessageText(message: BattleMessage.LocalizedMessage): String {
        // Each content value maps to one string resource, and a new content value needs its own
        // entry here.
        val id = when (message.content) {
            BattleMessageContent.ASSAULT_DELIVER_FLAG -> R.string.assault_deliver_flag
            BattleMessageContent.DOM_RED_CAPTURED_POINT -> R.string.dom_red_captured_point
            BattleMessageContent.DOM_BLUE_CAPTURED_POINT -> R.string.dom_blue_captured_point
            BattleMessageContent.DOM_RED_LOST_POINT -> R.string.dom_red_lost_point
            BattleMessageContent.DOM_BLUE_LOST_POINT -> R.string.dom_blue_lost_point
            BattleMessageContent.RUGBY_GOAL_RED -> R.string.rugby_goal_red
            BattleMessageContent.RUGBY_GOAL_BLUE -> R.string.rugby_goal_blue
            BattleMessageContent.RUGBY_FACE_OFF -> R.string.rugby_face_off
            BattleMessageContent.CTF_CAPTURED_FLAG_NEUTRAL -> R.string.ctf_captured_flag_neutral
            BattleMessageContent.AUTOCOMPLETION_BALANCE_RESTORED_PART1 -> R.string.autocompletion_balance_restored_part1
            BattleMessageContent.CTF_RETURNED_FLAG_NEUTRAL -> R.string.ctf_returned_flag_neutral
            BattleMessageContent.BATTLE_GOLD_TAKEN -> R.string.battle_gold_taken
            BattleMessageContent.AUTOCOMPLETION_BALANCE_DISTURBED_WINNERS_PART1 -> R.string.autocompletion_balance_disturbed_winners_part1
            BattleMessageContent.AUTOCOMPLETION_BALANCE_DISTURBED_LOSERS_PART1 -> R.string.autocompletion_balance_disturbed_losers_part1
            BattleMessageContent.AUTOCOMPLETION_ENEMY_TEAM_IS_EMPTY -> R.string.autocompletion_enemy_team_is_empty
            BattleMessageContent.AUTOCOMPLETION_ENEMY_IS_BACK -> R.string.autocompletion_enemy_is_back
        }

        // A bad format string or argument list must not break the HUD; show nothing instead
        return try {
            // The argument list is spread in order into the format, so its first element fills the
            // first placeholder.
            resources.getString(id, *message.arguments.toTypedArray())
        } catch (e: Throwable) {
            logError(id, message, e)
            ""
        }
    }

    // The content, resource id, arguments and exception text are logged together so that a failed
    // format can be traced to its message.
    private fun logError(id: Int, message: BattleMessage.LocalizedMessage, e: Throwable) {
        AlternativaLogger.error(
            this,
            "type ${message.content}, id $id, args ${message.arguments}, message ${e.message}",
            e
        )
    }

}
