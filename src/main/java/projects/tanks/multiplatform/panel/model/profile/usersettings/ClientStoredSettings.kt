/*
 * Holds one client-side flag, whether damage display is on; the empty constructor leaves it false,
 * and toString prints it in brackets.
 */
package projects.tanks.multiplatform.panel.model.profile.usersettings

open class ClientStoredSettings {

    var showDamageEnabled: Boolean = false

    constructor()

    constructor(showDamageEnabled: Boolean) {
        this.showDamageEnabled = showDamageEnabled
    }

    override fun toString(): String {
        var res = "ClientStoredSettings ["
        res += "showDamageEnabled = " + showDamageEnabled + " "
        res += "]"
        return res
    }
}
