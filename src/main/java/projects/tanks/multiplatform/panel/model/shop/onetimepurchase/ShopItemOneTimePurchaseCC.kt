/*
 * Carries two purchase flags, both false by default, that are decoded as model constructor data.
 */
package projects.tanks.multiplatform.panel.model.shop.onetimepurchase

open class ShopItemOneTimePurchaseCC (
    var oneTimePurchase: Boolean = false,
    var triedToBuy: Boolean = false
    ) {
    /**
     * Defaults print as ShopItemOneTimePurchaseCC [oneTimePurchase = false triedToBuy = false ].
     */
    override fun toString(): String {
        var string = "ShopItemOneTimePurchaseCC "
        string += "[oneTimePurchase = ${oneTimePurchase} "
        string += "triedToBuy = ${triedToBuy} "
        string += "]"
        return string
    }
}
