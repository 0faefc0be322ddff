/*
 * Callbacks that LicenseClanUserModelBase calls for its two argument-free methods.
 */
package projects.tanks.multiplatform.clans.license.user

interface ILicenseClanUserModelBase {
    fun addClanLicense()

    fun removeClanLicense()
}
