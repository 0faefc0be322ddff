/*
 * Declares no members; SteamLoginModelBase requires every instance to implement it.
 */
package projects.tanks.multiplatform.partners.impl.steam

interface ISteamLoginModelBase {
}
