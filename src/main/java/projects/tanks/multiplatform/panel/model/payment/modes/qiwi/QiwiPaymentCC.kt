/*
 * Construction data for the Qiwi payment model: the list of country phone entries, which the
 * no-argument constructor leaves unset until it is assigned.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.qiwi

class QiwiPaymentCC {
    lateinit var countryPhoneCodes: List<CountryPhoneInfo>

    constructor()

    constructor(countryPhoneCodes: List<CountryPhoneInfo>) {
        this.countryPhoneCodes = countryPhoneCodes
    }

    override fun toString(): String {
        var s = ""
        s += "QiwiPaymentCC [" + "countryPhoneCodes = $countryPhoneCodes "
        s += "]"

        return s
    }
}
