/*
 * Picks the category to open once the shop has loaded, selects it, then checks payment.
 */
package tanks.client.html5.lobby.redux.shop

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.html5.lobby.redux.middlewares.Thunk
import tanks.client.html5.shop.redux.SelectCategory

class LoadingShop() : Thunk<Unit>({ store ->
    val state = store.state.shop
    val catId: Long?
    val category = state.shopCategories.defaultCategory
    /**
     * Crystals is chosen only if every item has a feature entry not located in the featuring
     * category. An empty item map also leads to crystals.
     */
    if (category == ShopCategoryEnum.NO_CATEGORY) {
        var needOpenCrystalCategory = true
        state.shopItems.items.forEach {
            val fItem = state.shopItems.featureItems[it.key]
            if (fItem == null || fItem.locatedInFeaturingCategory) {
                needOpenCrystalCategory = false
                // This ends only the current lambda call, so the scan goes on, but the flag stays
                // false.
                return@forEach
            }
        }

        catId = if (needOpenCrystalCategory) {
            state.shopCategories.categoryTypeToId[ShopCategoryEnum.CRYSTALS]
        } else null

    } else {
        // A category missing from the map gives a null id.
        catId = state.shopCategories.categoryTypeToId[category]
    }
    store.dispatch(SelectCategory(catId))
    store.dispatch(CheckPayment())
})
