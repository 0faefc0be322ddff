/*
 * Shows one dialog body at a time, picked by the store's custom dialog type. The constructor
 * lambda reduces store state to State. On each onChange, the dialog is either cleared or a freshly
 * built fragment is put into the R.id.custom_dialog container from the inflated layout.
 */
package tanks.client.html5.mobile.lobby.components.dialog

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState
import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.MediumTimePackFragment
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.PremiumFragment
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.StarterPackFragment
import tanks.client.html5.mobile.lobby.components.battleresult.IncreasedVideoRewardDialog
import tanks.client.html5.mobile.lobby.components.quests.challenge.BattlePassInfoFragment
import tanks.client.html5.mobile.lobby.components.quests.challenge.ChallengeHelpFragment

/**
 * The selector copies only customDialogState.type, so State carries nothing else for onChange to
 * act on.
 */
class CustomDialogFragment : ConnectedFragment<CustomDialogFragment.State>({ store, _ ->
    State(
            customDialogType = store.state.customDialogState.type)
}) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.custom_dialog_fragment, container, false)
    }

    @Suppress("ReplaceSingleLineLet")
    override fun onChange(state: State, oldState: State?) {
        when (state.customDialogType) {
            // For NONE the current child is removed; if the container is already empty,
            // findFragmentById gives null and nothing is committed.
            CustomDialogType.NONE -> childFragmentManager.findFragmentById(R.id.custom_dialog)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }
            // Every non-NONE type creates a new fragment instance, so a dialog does not keep state
            // between showings.
            CustomDialogType.CHALLENGE_HELP -> addContent(ChallengeHelpFragment())
            CustomDialogType.BATTLEPASS_INFO -> addContent(BattlePassInfoFragment())
            CustomDialogType.BATTLE_FINISH_INCREASED_VIDEO_REWARD -> addContent(IncreasedVideoRewardDialog())
            CustomDialogType.SO_STARTER_PACK -> addContent(StarterPackFragment())
            CustomDialogType.SO_PREMIUM_PACK -> addContent(PremiumFragment())
            CustomDialogType.SO_MEDIUM_TIME_PACK -> addContent(MediumTimePackFragment())
        }
    }

    private fun addContent(fragment: Fragment) {
        // replace rather than add, so any dialog already in the container is dropped and at most
        // one stays.
        childFragmentManager
                .beginTransaction()
                .replace(R.id.custom_dialog, fragment).commit()
        // Raises this fragment's root view above its siblings so the dialog draws on top.
        view.bringToFront()
    }

    data class State(val customDialogType: CustomDialogType) : RState
}
