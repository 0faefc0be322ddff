/*
 * Implements both clan license callbacks as empty methods, so adding or removing a clan license
 * does nothing here.
 */
package tanks.client.html5.lobby.models.g2

import projects.tanks.multiplatform.clans.license.user.ILicenseClanUserModelBase
import projects.tanks.multiplatform.clans.license.user.LicenseClanUserModelBase

class LicenseClanUserModel() : LicenseClanUserModelBase(), ILicenseClanUserModelBase {
    override fun addClanLicense() {

    }

    override fun removeClanLicense() {

    }
}
