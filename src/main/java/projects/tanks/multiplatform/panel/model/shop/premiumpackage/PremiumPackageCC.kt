/*
 * Constructor data of a premium package, a day count that defaults to 0 and appears in toString.
 */
package projects.tanks.multiplatform.panel.model.shop.premiumpackage

class PremiumPackageCC(

    /* Количество премиум дней. */

    var durationInDays: Int = 0
) {

    override fun toString(): String {
        return "PremiumPackageCC [" +
            "durationInDays = " + durationInDays + " " +
            "]"
    }
}
