/*
 * Holds the challenge Redux actions and their reducer, plus a watcher that offers a battle pass
 * banner. Dispatching SetTiers runs a thunk that replaces any running BannerCreator with a new one
 * watching the store, and the reducer also copies the tiers into state. The creator maps store
 * state to battle pass id, ownership and billing availability. On the first state meeting all
 * three, it requests the item price and adds the banner from that request's callback.
 */
package tanks.client.html5.lobby.redux.quests

import com.minofen.redux.Action
import com.minofen.redux.RState
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.Store

import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.banners.Banner
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.shop.InitPriceForShopItems

object ChallengesActions {

    /**
     * Stopping the old creator first leaves one subscribed watcher at a time, and each new
     * SetTiers starts a fresh watch.
     */
    data class SetTiers(val tiers : List<Tier>) : Thunk<Unit>({ store ->
        bannerCreator?.stop()
        bannerCreator = BannerCreator(store)
        bannerCreator?.watch()
    })

    data class SetTimeLeft(val timeInSec: Int) : Action
    data class UpdateStars(val stars: Int) : Action
    data class SetBattlePass(val hasBattlePass: Boolean) : Action
    data class ShowRewardDialog(val stars: Int) : Action
    object ClosedRewardDialog : Action
    data class ShopBattlePassLoaded(val shopBattlePassId : Long):Action

    /**
     * SetTimeLeft turns seconds into an absolute end time: 90 seconds dispatched at time T gives T
     * + 90000 ms. ShowRewardDialog keeps the first tier whose stars reach the given count, and
     * first throws if no tier qualifies.
     */
    fun reducer(action: Any, challenges: Challenges): Challenges {
        return when(action){
            is SetTiers            -> challenges.copy(tiers = action.tiers)
            is SetTimeLeft         -> challenges.copy(endTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(action.timeInSec.toLong()))
            is UpdateStars         -> challenges.copy(stars = action.stars)
            is SetBattlePass       -> challenges.copy(isBattlePass = action.hasBattlePass)
            is ShopBattlePassLoaded-> challenges.copy(shopBattlePassId = action.shopBattlePassId)
            is ShowRewardDialog    -> challenges.copy(tierReward = challenges.tiers.first { tier -> tier.stars >= action.stars })
            is ClosedRewardDialog  -> challenges.copy(tierReward = null)
            else -> challenges
        }
    }
    private fun addBannerBattlePass(store: Store<TOState>) {
        // Runs only from the price-load callback in onChange.
        store.dispatch(BannersActions.AddBanner(Banner(AndroidBannerType.BATTLE_PASS,2,20)))
    }

       /**
        * Null until the first SetTiers.
        */
       private var bannerCreator : BannerCreator? = null
        class BannerCreator(val store: Store<TOState>){
            /**
             * The previous state argument is ignored, and ownership stays nullable so an unknown
             * value can be told apart from false.
             */
            private val reduxWatcher = ReduxStateWatcher<State,TOState>(mapStoreToReactState = { store, prev -> State(store.state.challenges.shopBattlePassId,store.state.challenges.isBattlePass, store.state.shop.isBillingAvailable) },onChange = this::onChange,store = store)
            data class State(val shopBattlePassId : Long,val hasBattlePass:Boolean?, val isAvailableBilling:Boolean) : RState

            fun watch(){
                store.subscribe(reduxWatcher)
                reduxWatcher.watch()
            }

            /**
             * Undoes watch: it unsubscribes from the store and then stops the watcher.
             */
            fun stop(){
                store.unsubscribe(reduxWatcher)
                reduxWatcher.stop()
            }

            // Once the battle pass is known, not owned and billing works, load its price and show the banner a single time
            private fun onChange(state : State, old : State?){
                // The explicit == false check keeps a null, still unknown ownership from
                // triggering the banner.
                if (state.shopBattlePassId > 0L && state.hasBattlePass == false && state.isAvailableBilling){
                    store.dispatch(InitPriceForShopItems(itemIdsString = listOf(state.shopBattlePassId.toString()),callback = { addBannerBattlePass(store) }))
                    // This stops the watcher only, and the store subscription stays until stop()
                    // is called.
                    reduxWatcher.stop()
                }
            }

        }

}
