/*
 * Shows a post-battle dialog that offers a rewarded video ad for extra crystals. The constructor
 * lambda maps the store's state to State: ads count as usable only when the store enables them and
 * the Unity Ads wrapper reports them available. The plain reward comes from the premium-aware
 * crystal calculation, and the increased one adds the battle result's increasedReward to it.
 * onChange writes both numbers to the views and closes the dialog once ads become unusable. A
 * button click sets WAITING and plays the ad, and a COMPLETED finish dispatches
 * VideoAdvertisementShowed; the wrapper is initialized in onActivityCreated and cancelled in
 * onDestroy.
 */
package tanks.client.html5.mobile.lobby.components.battleresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState
import com.unity3d.ads.UnityAds

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsPlacement
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.advertisement.VideoAdvertisementButton

class IncreasedVideoRewardDialog : ConnectedFragment<IncreasedVideoRewardDialog.State>({ store, _ ->
    val appState = store.state
    /**
     * For example, a base reward of 100 with a battle increasedReward of 50 gives a simpleReward
     * of 100 and an increasedReward of 150.
     */
    val simpleReward =
            BattleResultActions.getCrystalRewardWithPremiumForCurrentUser(appState.battleResult.rewards,
                    appState.user.id, appState.user.hasPremium)
    IncreasedVideoRewardDialog.State(
            appState.videoAdvertisement.isEnabled && UnityAdsWrapper.isAvailable(),
            appState.battleResult.isVideoAdvertisementShowed,
            simpleReward,
            simpleReward + appState.battleResult.increasedReward,
            appState.battleResult.simpleReward == 0)
}) {

    // The activity is read on first use rather than at construction; the wrapper uses the
    // BATTLE_END placement.
    internal val videoAdvertisement: UnityAdsWrapper by lazy {
        UnityAdsWrapper(activity!!, UnityAdsPlacement.BATTLE_END)
    }

    internal val adsButton by lazyView<VideoAdvertisementButton>(R.id.advertisement_button)
    private val simpleReward by lazyView<TextView>(R.id.simple_reward)
    private val increasedReward by lazyView<TextView>(R.id.increased_reward)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.battle_result_increased_video_adv_reward_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //Initialize unity ads.
        if (state.isVideoAdsEnabled) {
            // Initialization happens only when ads are usable, the same flag onChange uses to keep
            // the dialog open.
            videoAdvertisement.initialize()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.dialog_close_button).setOnClickListener {
            store.dispatch(CustomDialogActions.Hide)
        }
        adsButton.setOnClickListener {
            // The button stays in WAITING while the ad plays, and the callback below moves it to
            // COMPLETED or back to PLAY.
            adsButton.state = VideoAdvertisementButton.State.WAITING

            videoAdvertisement.show { finishState ->
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    // Only a fully watched ad records the view in the store; any other finish
                    // state re-enables the button so the player can try again.
                    store.dispatch(BattleResultActions.VideoAdvertisementShowed)
                    adsButton.state = VideoAdvertisementButton.State.COMPLETED
                } else {
                    adsButton.state = VideoAdvertisementButton.State.PLAY
                }
            }
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // If ads become unusable, the dialog closes instead of drawing the rewards.
        if (!state.isVideoAdsEnabled) {
            store.dispatch(CustomDialogActions.Hide)
            return
        }
        // A view already recorded in the store keeps the button in its completed state, whatever
        // the button held before.
        if (state.isVideoAdvertisementShowed) {
            adsButton.state = VideoAdvertisementButton.State.COMPLETED
        }
        // The button advertises the increased total, not the extra amount alone.
        adsButton.rewardInCrystals = state.increasedReward
        simpleReward.text = state.simpleReward.toString()
        increasedReward.text = state.increasedReward.toString()
    }

    override fun onDestroy() {
        // The wrapper is cancelled before the fragment's own teardown.
        videoAdvertisement.cancel()
        super.onDestroy()
    }

    data class State(val isVideoAdsEnabled: Boolean, val isVideoAdvertisementShowed: Boolean,
                     val simpleReward: Int, val increasedReward: Int, val isIncreasedReward: Boolean) : RState
}
