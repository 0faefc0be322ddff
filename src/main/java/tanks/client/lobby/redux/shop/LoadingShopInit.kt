/*
 * Store callback that dispatches three actions in a fixed order: it selects the stored shop
 * category and its menu category, then requests a payment check.
 */
package tanks.client.lobby.redux.shop

import com.minofen.redux.Store

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.lobby.redux.TOState

object LoadingShopInit : (Store<TOState>) -> Unit {

    override fun invoke(store: Store<TOState>) {
        val shop = store.state.shop
        // This is read once before dispatching, so both selection actions get the same category
        // even if the first dispatch changes state.
        val categoryType: ShopCategoryEnum = shop.shopCategories.selectedCategoryType
        store.dispatch(SelectCategory(categoryType))
        store.dispatch(SelectMenuCategory(categoryType))
        store.dispatch(CheckPayment())
    }
}
