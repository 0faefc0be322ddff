/*
 * Asks the billing manager for product info on the given ids, dispatches one price update per
 * returned product, then runs the callback.
 */
package tanks.client.html5.lobby.redux.shop

import tanks.client.html5.lobby.redux.middlewares.Thunk

data class InitPriceForShopItems(val itemIdsString: List<String>, val callback: () -> Unit) : Thunk<Unit>({ store ->
    store.state.shop.billingManager?.getInApProductInfo(itemIdsString) { list ->
        list.forEach { // itemId to price
            // Micros become units, so 4_990_000 becomes 4.99, and toLong throws if a sku is not
            // numeric.
            store.dispatch(UpdatePriceItem(it.sku.toLong(), it.priceAmountMicros / 1_000_000.0, it.priceCurrencyCode))
        }
        callback()
    }
}) {
    override fun toString(): String {
        return "InitPriceForShopItems(itemIdsString=$itemIdsString)"
    }
}
