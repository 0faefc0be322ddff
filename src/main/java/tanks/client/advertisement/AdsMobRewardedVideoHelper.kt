/*
 * Adds load and show extensions on RewardedAd that turn the ad SDK's callback classes into
 * optional lambdas. Each builds an anonymous callback object that forwards every event to its
 * lambda. Failures are logged before their lambda runs. Defaults do nothing, so callers pass only
 * the events they need.
 */
package tanks.client.advertisement

import alternativa.AlternativaLogger
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

object AdsMobRewardedVideoHelper {

	fun RewardedAd.load(
			onLoaded: () -> Unit = { },
			onLoadFailed: (LoadAdError) -> Unit = { }
	) {

		// A fresh default request is built for each load.
		val adRequest = AdRequest.Builder().build()
		this.loadAd(
				adRequest,
				object : RewardedAdLoadCallback() {
					override fun onRewardedAdLoaded() = onLoaded()
					override fun onRewardedAdFailedToLoad(loadAdError: LoadAdError) {
						// Here this is the callback object, not the ad.
						AlternativaLogger.error(this, loadAdError.toString())
						onLoadFailed(loadAdError)
					}
				}
		)
	}

	fun RewardedAd.show(
			context: Activity,
			onOpen: () -> Unit = {},
			onClosed: () -> Unit = {},
			onShowFailed: (AdError) -> Unit = {},
			onReward: (RewardItem) -> Unit = { _ -> }
	) {
		// This call resolves to RewardedAd's own show member rather than the extension, since
		// Kotlin prefers members, so it does not recurse.
		this.show(context,
				object : RewardedAdCallback() {
					override fun onRewardedAdOpened() = onOpen()
					override fun onRewardedAdClosed() = onClosed()
					override fun onRewardedAdFailedToShow(adError: AdError) {
						AlternativaLogger.error(this, adError.toString())
						onShowFailed(adError)
					}

					override fun onUserEarnedReward(rewardItem: RewardItem) = onReward(rewardItem)
				}
		)
	}
}
