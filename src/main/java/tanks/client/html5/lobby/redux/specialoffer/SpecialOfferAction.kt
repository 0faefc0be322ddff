/*
 * Keeps the lobby's single special offer in redux state and ties its banner to the offer's
 * lifetime. SetSpecialOffer stores the offer with a banner built from its fields, shows the banner
 * unless it has expired, and schedules removal of both at its end time. The reducer clears the
 * offer on a payment or removal matching its item id. OnSpecialOfferLoaded requests the offer's
 * price and starts a watcher that drops the banner once the offer becomes null.
 */
package tanks.client.html5.lobby.redux.specialoffer

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import com.minofen.redux.Action
import com.minofen.redux.GameObjectAction
import com.minofen.redux.RState
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.Store

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.banners.Banner
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.shop.InitPriceForShopItems
import tanks.client.html5.lobby.redux.shop.MakePayment

object SpecialOfferAction {

    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    /**
     * Unmatched actions return the same instance; a clear happens only when the action's id equals
     * the current offer's itemId, so paying for another item keeps the offer.
     */
    fun reduce(action: Any, offers: SpecialOffers): SpecialOffers =
            when (action) {
                is SetSpecialOfferApply -> offers.copy(specialOffer = action.offer)
                is OnSpecialOfferLoadedApply -> offers.copy(isSpecialOffersLoaded = true)
                is MakePayment -> {
                    val itemId = action.itemId
                    if (offers.specialOffer != null && itemId == offers.specialOffer.itemId) {
                        offers.copy(specialOffer = null)
                    } else offers
                }
                is RemoveSpecialOffer -> if (offers.specialOffer?.itemId == action.offerId) {
                    offers.copy(specialOffer = null)
                } else offers
                else -> offers
            }

    data class SetSpecialOffer(val offer: SpecialOffer) : Thunk<Unit>({ store ->
        val banner = Banner(offer.bannerType, offer.order, offer.cooldownTimeInHours)
        store.dispatch(SetSpecialOfferApply(offer.copy(banner = banner)))
        val endTime = offer.endTime

        /**
         * A null end time means no expiry, so the banner is added and nothing is scheduled; an end
         * time already past skips the banner but the offer is still stored.
         */
        if (endTime == null || endTime > System.currentTimeMillis()) {
            store.dispatch(BannersActions.AddBanner(banner))
        }

        endTime?.let {
            // Drop the banner and the offer once the offer expires
            uiHandler.postDelayed(handlerTask = HandlerTask {
                store.dispatch(BannersActions.RemoveBanner(banner))
                store.dispatch(RemoveSpecialOffer(offer.itemId))
            }, interval = endTime - System.currentTimeMillis())
        }
    })

    /**
     * Holds the most recently created watcher, replaced on each OnSpecialOfferLoaded that finds an
     * offer.
     */
    private var removeBanners: RemoveBanners? = null

    class OnSpecialOfferLoaded : Thunk<Unit>({ tostore ->
        if (tostore.state.shop.isBillingAvailable) {
            tostore.state.specialOffers.specialOffer?.let {
                // The loaded flag is set only from the callback passed to InitPriceForShopItems.
                tostore.dispatch(InitPriceForShopItems(listOf(it.itemId.toString()), {
                    tostore.dispatch(OnSpecialOfferLoadedApply)
                }))

                removeBanners = RemoveBanners(tostore)
                removeBanners?.watch()
            }
        }
    })

    data class SetSpecialOfferApply(val offer: SpecialOffer) : GameObjectAction(offer.itemId)

    internal object OnSpecialOfferLoadedApply : Action

    data class RemoveSpecialOffer(val offerId: Long) : Action

    class RemoveBanners(val store: Store<TOState>) {
        data class State(val specialOffer: SpecialOffer?) : RState

        private val reduxWatcher: ReduxStateWatcher<State, TOState> = ReduxStateWatcher(
                { watchedStore, _ -> State(watchedStore.state.specialOffers.specialOffer) },
                this::onChange,
                store
        )

        private fun onChange(state: State, oldState: State?) {
            // Fires only when an offer that carried a banner becomes null, for example after
            // reduce clears it on a matching payment, removing the old offer's banner.
            if (state.specialOffer == null && (oldState?.specialOffer?.banner) != null) {
                store.dispatch(BannersActions.RemoveBanner(oldState.specialOffer.banner))
            }
        }

        fun watch() {
            store.subscribe(reduxWatcher)
            reduxWatcher.watch()
        }

        /**
         * Undoes both steps of watch.
         */
        fun stop() {
            store.unsubscribe(reduxWatcher)
            reduxWatcher.stop()
        }
    }
}
