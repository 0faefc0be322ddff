/*
 * Singleton thunk that starts the shop purchase flow for the item id held in the mobile quest
 * state's skipStepShopItemId.
 */
package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Store
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow

object MobileQuestSkipStep : Thunk<Unit>({ store: Store<TOState> ->
    store.dispatch(InitiatePurchaseFlow(store.state.mobileQuest.skipStepShopItemId))
})
