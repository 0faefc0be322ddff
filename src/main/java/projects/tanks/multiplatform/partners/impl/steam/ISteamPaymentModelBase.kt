/*
 * Declares no members; SteamPaymentModelBase requires every instance to implement it.
 */
package projects.tanks.multiplatform.partners.impl.steam

interface ISteamPaymentModelBase {
}
