/*
 * Loads and shows rewarded video ads, caching one RewardedAd per placement until it is shown or
 * fails to load. One cancel flag is shared by all placements. A request clears it, and the flag is
 * checked again when a load finishes, so cancel() stops both the show and the failure callback for
 * requests still loading.
 */
package tanks.client.advertisement

import android.app.Activity
import com.google.android.gms.ads.rewarded.RewardedAd
import tanks.client.lobby.redux.advertisement.RewardedVideoPlacement

object RewardedVideoService {

    private val rewardedAds = mutableMapOf<RewardedVideoPlacement, RewardedAd>()

    /**
     * Starts true, so nothing is shown until loadAndShowNewAd clears it.
     */
    private var isCanceled = true

    /**
     * In test mode every placement uses the same test unit id.
     */
    private fun getAdPlacementId(placement: RewardedVideoPlacement) =
        if (AdsMobRewardedVideoConfig.testMode) {
            AdsMobRewardedVideoConfig.testUnitId
        } else {
            placement.placementId
        }

    private fun getRewardedAd(context: Activity, placement: RewardedVideoPlacement): RewardedAd {
        val rewardedAd = rewardedAds[placement]
        if (rewardedAd != null) {
            return rewardedAd
        }

        val ad = RewardedAd(context, getAdPlacementId(placement))
        rewardedAds[placement] = ad
        return ad
    }

    private fun removeRewardedAd(placement: RewardedVideoPlacement) {
        rewardedAds.remove(placement)
    }

    fun loadAndShowNewAd(
        context: Activity,
        placement: RewardedVideoPlacement,
        onReward: () -> Unit,
        onClosed: () -> Unit,
        onFailed: () -> Unit
    ) {
        isCanceled = false
        val rewardedAd = getRewardedAd(context, placement)
        // An ad left loaded in the map, such as one that finished loading after cancel(), is shown
        // at once with no new load.
        if (rewardedAd.isLoaded) {
            showAndRemove(context, placement, rewardedAd, onReward, onClosed)
            return
        }

        with(AdsMobRewardedVideoHelper) { rewardedAd.load(
            {
                showAndRemove(context, placement, rewardedAd, onReward, onClosed)
            },
            {
                // The cached instance is dropped even when cancelled, so a retry builds a fresh
                // RewardedAd.
                removeRewardedAd(placement)
                if (isCanceled) return@load
                onFailed()
            }
        ) }
    }

    private fun showAndRemove(
        context: Activity,
        placement: RewardedVideoPlacement,
        rewardedAd: RewardedAd,
        onReward: () -> Unit,
        onClosed: () -> Unit
    ) {
        // When cancelled, the ad is neither shown nor removed, so it stays cached for the next
        // request.
        if (isCanceled) return
        show(context, rewardedAd, onReward, onClosed)
        removeRewardedAd(placement)
    }

    private fun show(
        context: Activity,
        rewardedAd: RewardedAd,
        onReward: () -> Unit,
        onClosed: () -> Unit
    ) {
        with(AdsMobRewardedVideoHelper) { rewardedAd.show(context,
            onClosed = onClosed,
            onShowFailed = { onClosed() },
            onReward = { onReward() }) }
    }

    fun cancel() {
        isCanceled = true
    }
}
