/*
 * Immutable purchase snapshot whose derived getters decide buyability and discount display.
 */
package tanks.client.html5.lobby.redux.garage

data class ItemPurchaseData(
    val isAvailable: Boolean = true,
    val item: GarageItem? = null,
    val amount: Int = 1,
    val priceWithoutDiscount: Int,
    val priceWithDiscount: Int,
    val discountInPercent: Int,
    val isAvailableByCrystals: Boolean,
    val isAvailableByRank: Boolean,
    val minRank: Int = 0,
    val isAvailableByPremium: Boolean
) {
    /**
     * True only when all four flags hold; e.g. enough crystals but too low a rank gives false.
     */
    val canBuy: Boolean
        get() = isAvailable &&
                isAvailableByCrystals &&
                isAvailableByRank &&
                isAvailableByPremium
    /**
     * Any positive percent counts; zero or negative means no discount.
     */
    val isDiscounted
        get() = discountInPercent > 0
}
