/*
 * Holds an optional extra description for a shop item; toString prints a null value as the word
 * null.
 */
package projects.tanks.multiplatform.panel.model.shop.description

class ShopItemAdditionalDescriptionCC(
        var additionalDescription: String? = null
) {
    override fun toString(): String {
        var resultString = "ShopItemAdditionalDescriptionCC [additionalDescription = $additionalDescription "
        return "$resultString]"
    }
}
