/*
 * Manages main-screen banners. The reducer edits the queue and the chosen banner, while thunks
 * read and write per-type display timestamps in account storage. ShowNextBanner is the only path
 * to the private ShowBanner action. Cooldowns only advance once BannerWasShown records the current
 * time for a type.
 */
package tanks.client.html5.lobby.redux.banners

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService
import com.minofen.redux.Action
import java.util.concurrent.TimeUnit
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.html5.lobby.redux.middlewares.Thunk

object BannersActions {
    private val localStorage by ServiceDelegate(StorageService::class)

    data class AddBanner(val banner: Banner): Action
    data class RemoveBanner(val banner: Banner): Action
    private data class ShowBanner(val banner: Banner): Action
    object HideBanner: Action

    /**
     * Picks the eligible banner with the smallest priority value, taking the first in list order
     * on ties, and dispatches nothing if none qualifies.
     */
    class ShowNextBanner: Thunk<Unit>({ store ->
        store.state.bannerOnMainScreenState.banners.asSequence()
                .filter { canShowBanner(it) }
                .minByOrNull { it.priority }
                ?.let { store.dispatch(ShowBanner(it)) }
    })

    /**
     * True only when this type's cooldown has expired and at least
     * TIME_BETWEEN_BANNER_DISPLAYS_IN_MIN minutes have passed since any type was last recorded.
     */
    internal fun canShowBanner(banner: Banner): Boolean {
        if (isCooldown(banner)) {
            return false
        }

        return !canShowBannerInTime()
    }

    private fun isCooldown(banner: Banner): Boolean {
        val languagesTimes = getTimesShowingBanners()
        val langTime = languagesTimes[banner.type] ?: 0L
        val curTime = System.currentTimeMillis()

        // Example: a 24-hour cooldown with the last display 20 hours ago gives 20h < 24h, so the
        // banner is still cooling down; an unrecorded type reads 0 and is never cooling down.
        return curTime - langTime < TimeUnit.HOURS.toMillis(banner.cooldownTimeInHours.toLong())
    }

    private fun getTimesShowingBanners(): Map<AndroidBannerType, Long> {
        val sharedPrefs = localStorage.accountsStorage
        return AndroidBannerType.values().map { it to sharedPrefs.getLong(it.name, 0) }.toMap()
    }

    // True while less than the minimum interval has passed since the last banner display
    private fun canShowBannerInTime(): Boolean {
        val lastBannerTime = getTimesShowingBanners().values.max() ?: 0L

        // Uses the newest timestamp of any type, so one display blocks all types; 9 minutes 59
        // seconds truncates to 9, which is below 10, so showing stays blocked.
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - lastBannerTime) < TIME_BETWEEN_BANNER_DISPLAYS_IN_MIN
    }

    data class BannerWasShown(val bannerType: AndroidBannerType): Thunk<Unit>({ _ ->
        val accountStorage = localStorage.accountsStorage

        accountStorage.edit().putLong(bannerType.name, System.currentTimeMillis()).apply()
    })

    fun reduce(action: Any, state: BannerOnMainScreenState): BannerOnMainScreenState {
        var newState = state
        when (action) {
            is AddBanner -> newState = newState.copy(banners = newState.banners.plus(action.banner))
            is RemoveBanner -> newState = newState.copy(banners = newState.banners - action.banner)
            is ShowBanner -> newState = newState.copy(bannerForDisplay = action.banner)
            is HideBanner -> newState = newState.copy(bannerForDisplay = null)
        }

        return newState
    }

    private const val TIME_BETWEEN_BANNER_DISPLAYS_IN_MIN = 10
}
