/*
 * Constructor data for the PayGarden payment model, with an optional product type that toString
 * prints.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.paygarden

class PayGardenPaymentCC(
        var productType: PayGardenProductType? = null) {
    override fun toString(): String {
        var result = "PayGardenPaymentCC [productType = $productType "
        result += "]"
        return result
    }

}
