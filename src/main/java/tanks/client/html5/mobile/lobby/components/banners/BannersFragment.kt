/*
 * Hosts one promotional banner on the lobby home screen, driven by a State mapped from the store:
 * current screen, chosen banner, whether special offers have loaded and whether a dialog is open.
 * When a state change has no banner chosen, the previous banner is first reported as shown and
 * cleared away. Then, only on Lobby.Home with offers loaded and no dialog, the fragment either
 * asks the store for the next banner or shows a fragment for the chosen one.
 */
package tanks.client.html5.mobile.lobby.components.banners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minofen.redux.RState
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.replace
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.banners.Banner
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.MediumTimePackFragment
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.PremiumFragment
import tanks.client.html5.mobile.lobby.components.banners.specialoffers.StarterPackFragment
import tanks.client.html5.mobile.lobby.components.quests.challenge.BattlePassInfoFragment

class BannersFragment : ConnectedFragment<BannersFragment.State>(
    {
            store,
            _ ->
        State(
            store.state.screen.current,
            store.state.bannerOnMainScreenState.bannerForDisplay,
            store.state.specialOffers.isSpecialOffersLoaded,
            store.state.dialogState.type != DialogType.NONE
        )
    }
) {
    data class State(
        val screen: ScreenId,
        val banner: Banner?,
        val isSpecialOffersLoaded: Boolean,
        val isDialogShowed: Boolean
    ) : RState

    // This is looked up from the fragment's view on first use and then cached, so it must not be
    // read before onCreateView returns.
    private val bannerContainer by lazy { view.findViewById<FrameLayout>(R.id.banner_container) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.banners_fragment, container, false)
        // The view starts hidden, and only addBanner makes it visible.
        view.nonDisplay()
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        // Trace: the old banner is PREMIUM_SPECIAL_OFFER and the new one is null, on Home with
        // offers loaded and no dialog. BannerWasShown(PREMIUM_SPECIAL_OFFER) is dispatched and the
        // container is cleared, then ShowNextBanner is dispatched below.
        if (state.banner == null) {
            removeBanner(oldState?.banner)
        }

        // On any other screen, before offers load or while a dialog is open, the current display
        // is left as it is.
        if (state.screen == NavigationRoot.Lobby.Home && state.isSpecialOffersLoaded && !state.isDialogShowed) {
            if (state.banner == null) {
                store.dispatch(BannersActions.ShowNextBanner())
            } else {
                // This runs again on every state change that keeps a banner and these conditions,
                // so replace is called each time.
                addBanner(state.banner)
            }
        }
    }

    private fun addBanner(banner: Banner) {
        // Types other than these five give null, so no fragment is placed, yet the view is still
        // shown.
        val fragment: ConnectedFragment<*>? = when (banner.type) {
            AndroidBannerType.BEGINNER_QUEST -> BeginnerQuestBannerFragment()
            AndroidBannerType.BATTLE_PASS -> BattlePassInfoFragment()
            AndroidBannerType.BEGINNER_STARTER_PACK -> StarterPackFragment(isShownFromBanner = true)
            AndroidBannerType.PREMIUM_SPECIAL_OFFER -> PremiumFragment(isShownFromBanner = true)
            AndroidBannerType.MEDIUM_TIME_PACK -> MediumTimePackFragment(isShownFromBanner = true)
            else -> null
        }
        fragment?.let { replace(bannerContainer, it) }
        view.show()
    }

    private fun removeBanner(banner: Banner?) {
        // A null old banner, as on the first change, skips the report but still hides and clears
        // the view.
        banner?.let {
            store.dispatch(BannersActions.BannerWasShown(it.type))
        }
        view.nonDisplay()
        bannerContainer.removeAllViews()
    }
}
