/*
 * Constructor data for the license model, decoded through the codec that LicenseClanUserModelBase
 * registers; the fields default to false and null.
 */
package projects.tanks.multiplatform.clans.license.user

import alternativa.client.type.IGameObject

class LicenseClanUserCC(
    var clanLicense: Boolean = false,
    var licenseGarageObject: IGameObject? = null
) {
    override fun toString(): String {
        var base: String = ""
        base += "LicenseClanUserCC ["
        base += "clanLicense = ${this.clanLicense} "
        base += "licenseGarageObject = ${this.licenseGarageObject} "
        return "$base]"
    }
}
