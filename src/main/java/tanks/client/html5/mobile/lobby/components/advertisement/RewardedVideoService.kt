/*
 * Loads and shows rewarded video ads, keeping at most one ad object per placement in a singleton
 * map. init must receive an Activity before loadAndShowNewAd runs. An ad that is already loaded is
 * shown at once; otherwise it is shown once loading finishes. The ad leaves the cache after it is
 * shown or when loading fails. A shared cancel flag stops both a pending show and the failure
 * handling, and on failure a localized text dialog is opened through redux actions.
 */
package tanks.client.html5.mobile.lobby.components.advertisement

import alternativa.osgi.service.locale.LocalizationService
import android.app.Activity
import com.minofen.redux.model.ReduxToModelGateway
import com.google.android.gms.ads.rewarded.RewardedAd
import tanks.client.advertisement.AdsMobRewardedVideoConfig
import tanks.client.advertisement.AdsMobRewardedVideoHelper
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.advertisement.RewardedVideoPlacement
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.dialog.StandardDialogActions
import tanks.client.lobby.redux.dialog.StandardDialogButton
import tanks.client.lobby.redux.dialog.TextDialogActions

object RewardedVideoService {
	
	private lateinit var context: Activity
	/**
	 * Starts true, so nothing is shown until loadAndShowNewAd clears it; cancel only blocks
	 * callbacks that have not run yet.
	 */
	private var isCanceled = true
	private val rewardedAds = mutableMapOf<RewardedVideoPlacement, RewardedAd>()
	
	fun init(context: Activity) {
		this.context = context
	}
	
	/**
	 * In test mode every placement uses the same test unit id, but the cache still holds separate
	 * ads per placement.
	 */
	private fun getAdPlacementId(placement: RewardedVideoPlacement) = if (AdsMobRewardedVideoConfig.testMode) AdsMobRewardedVideoConfig.testUnitId else placement.placementId
	
	// Ads are cached per placement until shown or failed to load
	private fun getRewardedAd(placement: RewardedVideoPlacement) = rewardedAds[placement] ?: RewardedAd(context, getAdPlacementId(placement)).also {
		rewardedAds[placement] = it
	}
	
	private fun removeRewardedAd(placement: RewardedVideoPlacement) {
		rewardedAds.remove(placement)
	}
	
	fun loadAndShowNewAd(placement: RewardedVideoPlacement, onReward: () -> Unit, onClosed: () -> Unit) {
		// Cleared first, so a request made after an earlier cancel can still show its ad.
		isCanceled = false
		val rewardedAd = getRewardedAd(placement)
		
		if (rewardedAd.isLoaded) {
			showAndRemove(placement, rewardedAd, onReward, onClosed)
		} else {
			// The first lambda runs when loading succeeds and the second when it fails.
			with(AdsMobRewardedVideoHelper) { rewardedAd.load({ showAndRemove(placement, rewardedAd, onReward, onClosed) }) {
				removeRewardedAd(placement)
				// After a cancel, a load failure is silent, and onClosed is not called.
				if (!isCanceled) {
					onClosed()
					showOnFiledDialog()
				}
			} }
		}
	}
	
	private fun showAndRemove(placement: RewardedVideoPlacement, rewardedAd: RewardedAd, onReward: () -> Unit, onClosed: () -> Unit) {
		if (!isCanceled) {
			show(rewardedAd, onReward, onClosed)
			// Removing the ad after showing makes the next request for this placement build a new
			// one.
			removeRewardedAd(placement)
		}
	}
	
	private fun show(rewardedAd: RewardedAd, onReward: () -> Unit, onClosed: () -> Unit) {
		with(AdsMobRewardedVideoHelper) { rewardedAd.show(context, {}, onClosed, { onClosed() }) {
			onReward()
		} }
	}
	
	fun cancel() {
		isCanceled = true
	}
	
	private fun showOnFiledDialog() {
		val gateway: ReduxToModelGateway<TOState> by `this`
		val localeService: LocalizationService by `this`
		
		gateway dispatch TextDialogActions.Configure(
				text = localeService.getText(R.string.video_advertisement_error_message)
		)
		gateway dispatch StandardDialogActions.Configure(
				title = localeService.getText(R.string.video_advertisement_error_title),
				buttonLabelsByIds = mapOf(StandardDialogButton.FIRST to localeService.getText(R.string.close)),
				onButtonClicked = { _, _ -> gateway dispatch DialogActions.Hide }
		)
		// Both configure actions are dispatched before Show, so the dialog opens with its text,
		// title and button already set.
		gateway dispatch DialogActions.Show(DialogType.TEXT)
	}
}
