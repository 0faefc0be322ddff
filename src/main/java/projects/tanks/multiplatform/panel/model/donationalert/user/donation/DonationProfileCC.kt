/*
 * Carries one Boolean flag, false by default, marking whether the user counts as a donator;
 * toString prints it.
 */
package projects.tanks.multiplatform.panel.model.donationalert.user.donation

/**
 * Клиентские данные для донатера
 */
open class DonationProfileCC {
    var donator = false

    constructor()

    constructor(donator: Boolean) {
        this.donator = donator
    }

    override fun toString(): String {
        var res = "DonationProfileCC ["
        res += "donator = ${donator} "
        return res + "]"
    }
}
