/*
 * Thunk that dispatches SelectCategory for the category whose type equals the state's
 * defaultCategory.
 */
package tanks.client.html5.shop.redux

import com.minofen.redux.Store

class SelectDefaultCategory : ShopThunk<Unit>({ store: Store<ShopState> ->
    store.dispatch(SelectCategory(
            store.state.shopCategories.categories.filter {
                // The first matching key in the map's iteration order wins, and no match
                // dispatches null.
                it.value.type == store.state.shopCategories.defaultCategory
            }.keys.firstOrNull()))
})
