/*
 * Describes one country entry for phone input: a numeric dialing code, a display name and the
 * expected phone number length.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.qiwi

class CountryPhoneInfo {
    var code: Int = 0
    /**
     * The no-argument constructor leaves this unset, and reading it before it is assigned throws.
     */
    lateinit var name: String
    var phoneLength: Int = 0

    constructor()

    constructor(code: Int, name: String, phoneLength: Int) {
        this.code = code
        this.name = name
        this.phoneLength = phoneLength
    }

    override fun toString(): String {
        var s = ""
        s += "CountryPhoneInfo [code = $code "
        s += "name = $name "
        s += "phoneLength = $phoneLength "
        s += "]"

        return s
    }
}
