/*
 * Builds the help dialog for challenges: each state change adds three rows (a star, a challenge
 * image and a battle pass star), each with localized text and its own icon width. The state lambda
 * ignores both arguments and always returns the same sample image resource, so the middle row
 * never changes. onCreateView must run first, because it sets challengeHelpItems, which
 * addHelpItem needs. The close button dispatches CustomDialogActions.Hide to the store.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.mobile.lobby.components.R

class ChallengeHelpFragment : ConnectedFragment<ChallengeHelpFragment.State>({ _, _ ->
    State(R.drawable.challenge_help_item_sample)
}) {
    private val localeService by ServiceDelegate<LocaleService>()
    private lateinit var challengeHelpItems: ViewGroup

    data class State(val challengeImageResource: Int) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.challenge_help, container, false)

        challengeHelpItems = root.findViewById(R.id.challenge_help_items)

        root.findViewById<View>(R.id.dialog_close_button).setOnClickListener {
            store.dispatch(CustomDialogActions.Hide)
        }

        return root
    }

    override fun onChange(state: State, oldState: State?) {
        addHelpItem(localeService.getText(R.string.quests_challenge_help_star), R.drawable.simple_big_star, R.dimen.dp89)
        addHelpItem(localeService.getText(R.string.quests_challenge_help), state.challengeImageResource, R.dimen.dp145)
        addHelpItem(localeService.getText(R.string.quests_challenge_help_battlepass), R.drawable.battlepass_big_star, R.dimen.dp176)
    }

    // Inflates one row through challengeHelpItems and sets its icon and text. The icon's width
    // comes from a dimension resource, converted to whole pixels.
    private fun addHelpItem(text: String, imageResource: Int, widthResId: Int) {
        val item = challengeHelpItems.inflate(R.layout.challenge_help_item)

        val icon = item.findViewById<ImageView>(R.id.challenge_help_item_icon)
        icon.setImageResource(imageResource)

        val params = icon.layoutParams
        // The layout params are changed in place rather than reassigned, so requestLayout is what
        // makes the new width take effect.
        params.width = resources.getDimensionPixelSize(widthResId)
        icon.requestLayout()

        item.findViewById<TextView>(R.id.challenge_help_item_text).text = text
    }
}
